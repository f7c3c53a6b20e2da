/*
 * Lets the user pick pictures for a topic, shows them as square thumbnails in a grid, and turns
 * them into strings on publish. selectedPicture holds file paths and, while the list is not full,
 * ends with the assets placeholder that acts as the add button. The adapter, the item click
 * handler and onActivityResult all read or replace this one list. Tapping the placeholder opens
 * SelectPictureActivity, whose result replaces the list, and tapping a picture asks before
 * removing it. The removal logic treats nine pictures as a full list.
 */
package com.example.administrator.dididaqiu.publishtopic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.GradeActivity;
import com.example.administrator.dididaqiu.utils.ImageUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class PublishTopicActivity extends ActionBarActivity {
    private TextView publish;
    private GridView gridview;
    private GridAdapter adapter;
    /**
     * Screen width in pixels, read in onCreate before any adapter exists; each grid cell is a
     * quarter of it.
     */
    private int width;
    private static final int REQUEST_PICK = 0; // 图片选择请求码
    private ArrayList<String> selectedPicture = new ArrayList<String>();
    /**
     * Strings built from the pictures on publish; it is cleared on each tap so a second tap does
     * not append duplicates.
     */
    private ArrayList<String> path = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);
        //获取手机的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        // 初始化 ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(300)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Must run before the adapter's displayImage calls; LIFO order loads the most recently
        // requested thumbnails first, with the disk cache capped at 100 MB and 300 files.
        ImageLoader.getInstance().init(config);
        //初始化控件
        gridview = (GridView) findViewById(R.id.publishtopic_gridview);
        publish = (TextView) findViewById(R.id.publishtopic_publish);
        LinearLayout club = (LinearLayout) findViewById(R.id.publishtopic_club);
        final ImageView imageView = (ImageView) findViewById(R.id.publishtopic_image);
        adapter = new GridAdapter();
        // An empty list gets the placeholder so the grid starts with an add cell.
        if (selectedPicture.size() == 0) {
            selectedPicture.add("assets://add_pic.png");
        }
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridviewItemClick();
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                path.clear();
                // Stops at the add placeholder, which only a list of fewer than nine ends with.
                for (int i = 0; i < selectedPicture.size() && !selectedPicture.get(i).equals("assets://add_pic.png"); i++) {
                    // Each picture is converted by ImageUtils.bitmapToString and decoded back into
                    // the image view, so after the loop the view holds the last picture.
                    String filepath = ImageUtils.bitmapToString(selectedPicture.get(i));
                    Log.i("filepath", filepath.toCharArray().length + "");
                    path.add(filepath);
                    imageView.setImageBitmap(ImageUtils.stringtoBitmap(filepath));
                }


            }
        });
        club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishTopicActivity.this, GradeActivity.class));
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedPicture.size() == 0) {
            selectedPicture.add("assets://add_pic.png");
        }
        // A new adapter is set on each resume, after the placeholder is re-added if the list
        // became empty.
        adapter = new GridAdapter();
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        //Layout布局
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width/4,width/4);

        @Override
        public int getCount() {
            return selectedPicture.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedPicture.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new cells are configured; recycled ones already have center-crop scaling and
            // the square size.
            if (convertView == null) {
                convertView = new ImageView(PublishTopicActivity.this);
                ((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setLayoutParams(params);
            }
            //最后一项是添加图片的+号，从assets加载，其余从文件加载
            if (position == selectedPicture.size()-1 && selectedPicture.get(selectedPicture.size()-1).equals("assets://add_pic.png")) {
                ImageLoader.getInstance().displayImage(selectedPicture.get(position), (ImageView) convertView);
            } else
            ImageLoader.getInstance().displayImage("file://"+selectedPicture.get(position), (ImageView) convertView);
            return convertView;
        }

    }

    private void gridviewItemClick(){
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The add cell is recognised only as the last entry that equals the placeholder.
                if(position == selectedPicture.size()-1&&selectedPicture.get(position).equals("assets://add_pic.png")){
                    Intent intent = new Intent(PublishTopicActivity.this,SelectPictureActivity.class);
                    // With real pictures present, the placeholder is taken out first so the picker
                    // receives only paths; with just the placeholder, no extra is sent.
                    if(selectedPicture.size()>1){
                        selectedPicture.remove(position);
                        intent.putExtra("selectedPicture",selectedPicture);
                    }
                    startActivityForResult(intent,REQUEST_PICK);
                }else{
                    new AlertDialog.Builder(PublishTopicActivity.this).setTitle("确认移除图片？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A full list of nine pictures has no add cell; removing one
                                    // and appending the placeholder brings it back, e.g. nine
                                    // photos become eight photos plus the add cell.
                                    if(selectedPicture.size() == 9&&!selectedPicture.get(selectedPicture.size()-1).equals("assets://add_pic.png")){
                                        selectedPicture.remove(position);
                                        selectedPicture.add("assets://add_pic.png");
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        // Otherwise any placeholder already sits at the end and
                                        // stays there after the removal.
                                        selectedPicture.remove(position);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
            }
        });
    }
    // 返回选中的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is taken, whatever the request code; the list is replaced by the picker's
        // "intent_selected_picture" extra, and the adapter shows it because it reads the field on
        // each call.
        if (resultCode == RESULT_OK) {
            selectedPicture = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            adapter.notifyDataSetChanged();
        }
    }
}
