/*
 * Supplies ad banner pages to a ViewPager. init builds every page view up front, one per
 * AdvertisementData image path, or a single bundled placeholder page when the list is null.
 * notifyDataSetChanged rebuilds these views from the current list before the pager queries the
 * count again. instantiateItem and destroyItem only attach and detach the prebuilt views.
 */
package com.example.administrator.dididaqiu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.AdvertisementData;
import com.example.administrator.dididaqiu.utils.MProgressDialog;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;

    private ArrayList<Drawable> faulsePath = new ArrayList<>();

    private ArrayList<AdvertisementData> mPath;
    /**
     * Static, so the init of the most recent adapter replaces the page list that every instance
     * sees.
     */
    public static ArrayList<View> mViews = new ArrayList<>();

    public ViewPagerAdapter(Context context, ArrayList<AdvertisementData> mPath ) {
        this.context = context;
        this.mPath = mPath;
        init();
    }

    public void init(){
        // Creates a fresh list and discards the previous pages; an mPath that is empty but not
        // null yields zero pages.
        mViews = new ArrayList<View>();
        mViews.clear();


        if(mPath == null){
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_viewpager, null);
            ImageView image = (ImageView) view.findViewById(R.id.adapter_viewpager_img);


            image.setImageDrawable(context.getResources().getDrawable(R.drawable.ad2));
            mViews.add(view);
        }else {

            for (int i = 0; i < mPath.size(); i++) {
                // The loading and failure images are set on the shared MyApp.bitmapUtils, so they
                // also apply to later display calls made elsewhere.
                MyApp.bitmapUtils.configDefaultLoadingImage(R.drawable.ad2);
                MyApp.bitmapUtils.configDefaultLoadFailedImage(R.drawable.ad2);

                View view = LayoutInflater.from(context).inflate(R.layout.adapter_viewpager, null);
                ImageView image = (ImageView) view.findViewById(R.id.adapter_viewpager_img);

                String path = mPath.get(i).getPrc_path();
                MyApp.bitmapUtils.display(image,path);

                mViews.add(view);
            }
            // The progress dialog is dismissed only on the non-null path, after every page load
            // has been started but not necessarily finished.
            MProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before the super call lets getCount report the new page count when the pager
        // asks again.
        init();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are prebuilt, so this attaches the existing view instead of inflating a new one;
        // position must be below mViews.size().
        View v = mViews.get(position);
        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
