/*
 * Lets the user pick up to MAX pictures on the device and returns the choice to the screen that
 * started it. onCreate copies the incoming choice into mSelected and keeps a copy in mOld. It then
 * scans the DCIM and Pictures folders into mPictures and binds a grid whose taps toggle paths in
 * mSelected. Done returns mSelected and back returns mOld. Both go through finishWith, which
 * appends the add tile when there is room. The adapter reads mPictures and mSelected on every
 * redraw, so each tap changes the list first and then calls notifyDataSetChanged.
 */
package com.example.administrator.dididaqiu.publishtopic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dididaqiu.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picture picker for PublishTopicActivity. Shows the pictures of the external storage's DCIM and
 * Pictures folders; at most 9 can be chosen. The result list ends with the add tile while fewer
 * than 9 are chosen.
 */
public class SelectPictureActivity extends ActionBarActivity {
    /**
     * The cap on chosen pictures. It is used by the tap check and by the decision to append the
     * add tile. The toast text writes the same 9 by hand.
     */
    private static final int MAX = 9;
    /**
     * The add tile appended to the returned list. It is an asset URI, not a file on storage.
     */
    private static final String ADD_PIC = "assets://add_pic.png";
    private ArrayList<String> mPictures = new ArrayList<String>(); // 设备上的图片
    private ArrayList<String> mSelected = new ArrayList<String>(); // 已选择的图片
    private ArrayList<String> mOld; // 进入时已选择的图片
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        // Copied, so the caller's own list is not changed before done.
        ArrayList<String> old = (ArrayList<String>) getIntent().getSerializableExtra("selectedPicture");
        // Without the extra, the screen starts with nothing chosen.
        if (old != null) {
            mSelected.addAll(old);
        }
        // A separate copy, so later taps on mSelected do not change what back returns.
        mOld = new ArrayList<String>(mSelected);
        // DCIM is scanned before Pictures. A folder that is missing adds nothing, because
        // findPictures returns when the listing is null.
        File root = Environment.getExternalStorageDirectory();
        findPictures(new File(root, Environment.DIRECTORY_DCIM));
        findPictures(new File(root, Environment.DIRECTORY_PICTURES));
        count = (TextView) findViewById(R.id.selectpicture_count);
        TextView done = (TextView) findViewById(R.id.selectpicture_done);
        GridView gridview = (GridView) findViewById(R.id.selectpicture_gridview);
        final PictureAdapter adapter = new PictureAdapter();
        gridview.setAdapter(adapter);
        // Shows the starting count, e.g. "已选择 2/9" when two pictures came in.
        showCount();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match mPictures one to one, since the adapter serves that list in
                // order.
                String path = mPictures.get(position);
                // Tapping a chosen picture always unselects it, even at the cap. Only a new pick
                // is refused once MAX are chosen.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() >= MAX) {
                    Toast.makeText(SelectPictureActivity.this, "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
                } else {
                    mSelected.add(path);
                }
                // Count and grid are refreshed after every tap, a refused one included.
                showCount();
                adapter.notifyDataSetChanged();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
    }

    // PublishTopicActivity removed its add tile before opening this screen, so back hands the old
    // choice back too, with the tile.
    @Override
    public void onBackPressed() {
        // Returns mOld, not mSelected, so taps made here are dropped when leaving by back.
        finishWith(mOld);
    }

    private void finishWith(ArrayList<String> list) {
        // A new list, so appending the tile changes neither mSelected nor mOld.
        ArrayList<String> result = new ArrayList<String>(list);
        // The tile is added only below the cap. With 8 chosen the result has 9 entries ending in
        // the tile; with 9 chosen it holds just those 9.
        if (result.size() < MAX) {
            result.add(ADD_PIC);
        }
        Intent intent = new Intent();
        intent.putExtra("intent_selected_picture", result);
        // RESULT_OK is set on both paths, back included.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showCount() {
        count.setText("已选择 " + mSelected.size() + "/" + MAX);
    }

    // 递归查找文件夹中的图片文件
    private void findPictures(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that is missing or cannot be read, and that ends this
        // branch quietly.
        if (files == null) {
            return;
        }
        // Sorts by File's natural path order, so each folder's entries come in name order before
        // any subfolder is entered.
        Arrays.sort(files);
        for (File file : files) {
            // Lower-cased so extensions match in any case, e.g. IMG_1.JPG counts as .jpg.
            String name = file.getName().toLowerCase();
            // Hidden entries are skipped, files and folders alike, so hidden folders are never
            // walked.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // Recurses depth first. A subfolder's matches are added at the point where that
                // subfolder sorts among its siblings.
                findPictures(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                mPictures.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Serves mPictures to the grid in order. A row's check mark shows whether its path is in
     * mSelected.
     */
    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public Object getItem(int position) {
            return mPictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the fields below are set on every call and not only after
            // inflating.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPictureActivity.this).inflate(R.layout.adapter_select_picture, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.selectpicture_image);
            TextView check = (TextView) convertView.findViewById(R.id.selectpicture_check);
            String path = mPictures.get(position);
            // ImageLoader is set up by PublishTopicActivity, the only screen that opens this one.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage("file://" + path, image);
            }
            // Set both ways each time, because a recycled row may still carry the mark of an
            // earlier picture.
            check.setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
