/*
 * Fills the personal page from the logged-in user held on MyApp and links its entries to other
 * screens. onCreateView inflates the layout, picks a VIP badge from the user's huiyuan code, then
 * fills avatar, nickname and ID according to MyApp.LoadType, reading either loadUser or
 * elseLoadUser. The VIP code is also stored in LoadFragment.mVIPClass, which the VIP entry reads
 * again when tapped. onResume refreshes points, nickname and avatar whenever the page comes back
 * into view. Logging out swaps this fragment for a LoadFragment and clears MyApp.isLoad.
 */
package com.example.administrator.dididaqiu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.ChangeInforActivity;
import com.example.administrator.dididaqiu.activity.DredgeVIPActivity;
import com.example.administrator.dididaqiu.activity.MyGamesActivity;
import com.example.administrator.dididaqiu.activity.MyVipActivity;
import com.example.administrator.dididaqiu.activity.OrderFormActivity;
import com.example.administrator.dididaqiu.activity.UseHelpActivity;

public class PersonalFragment extends Fragment{
    private TextView personal_redpacket,nickname;
    private ImageView mHeadPicture,personal_headimg;
    /**
     * Username shown as the ID; only login types 0 and 1 set it, since the other branch declares a
     * local of the same name.
     */
    private String mNumber;
    private LinearLayout usehelp,to_my_all;
    private MyApp mApplication;
    /**
     * Public and static, so the password read for login types 0 and 1 can be reached from other
     * classes without this fragment instance.
     */
    public static String mPassWord;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal,container,false);
        mApplication = (MyApp)getActivity().getApplication();
        personal_redpacket = (TextView) view.findViewById(R.id.personal_redpacket);
        // Points text comes from the static LoadFragment.integral, and onResume reads it again.
        personal_redpacket.setText(LoadFragment.integral);
        final TextView mID  = (TextView)view.findViewById(R.id.personal_ID);
        TextView bookform = (TextView) view.findViewById(R.id.personal_bookformdetail);
        mHeadPicture = (ImageView)view.findViewById(R.id.personal_headpicture);
        personal_headimg = (ImageView) view.findViewById(R.id.personal_headimg);
        Button quit = (Button) view.findViewById(R.id.personal_quit);
        usehelp = (LinearLayout) view.findViewById(R.id.usehelp);
        ImageView vip = (ImageView) view.findViewById(R.id.personal_vip);
        LinearLayout myvip = (LinearLayout) view.findViewById(R.id.personal_myvip);
        to_my_all = (LinearLayout) view.findViewById(R.id.to_my_all);
        nickname = (TextView) view.findViewById(R.id.personal_nickname);

        // Stored statically on LoadFragment so the VIP click listener below sees the same code; a
        // code outside "0" to "5" leaves the badge as the layout sets it.
        LoadFragment.mVIPClass = MyApp.loadUser.getHuiyuan();
        // Each code maps to one badge, e.g. "0" shows vipimg and "3" shows dredgevip_vip2.
        if(LoadFragment.mVIPClass.equals("0")){
            vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.vipimg));
        }else if(LoadFragment.mVIPClass.equals("1")){
            vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dredgevip_putong2));
        }else if(LoadFragment.mVIPClass.equals("2")){
            vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dredgevip_gaoji2));
        }else if(LoadFragment.mVIPClass.equals("3")){
            vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dredgevip_vip2));
        }else if(LoadFragment.mVIPClass.equals("4")){
            vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dredgevip_huangjin2));
        }else if(LoadFragment.mVIPClass.equals("5")){
            vip.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dredgevip_zuanshi2));
        }

        // LoadType "1" fills everything from loadUser; an avatar path of "0" means no picture, so
        // the default icon is set directly without the loader.
        if(MyApp.LoadType=="1") {
            mNumber = MyApp.loadUser.getUsername();
            mPassWord = MyApp.loadUser.getUserpass();
            String prc_path = MyApp.loadUser.getPrc_path();
            if(!prc_path.equals("0")){
                // Loading and failure images are set on the shared loader before display, so a
                // slow or failing URL shows the default icon.
                MyApp.bitmapUtils.configDefaultLoadingImage(R.drawable.defaulticon);
                MyApp.bitmapUtils.configDefaultLoadFailedImage(R.drawable.defaulticon);
                MyApp.bitmapUtils.display(mHeadPicture, prc_path);
            }else{
                mHeadPicture.setImageDrawable(getResources().getDrawable(R.drawable.defaulticon));
            }
            nickname.setText(MyApp.loadUser.getNike_name());
            mID.setText(mNumber);
        }else if(MyApp.LoadType=="2"||MyApp.LoadType=="3"||MyApp.LoadType=="4") {
            String mNumber = MyApp.elseLoadUser.getName();
            String prc_path = MyApp.elseLoadUser.getBitmap();
            MyApp.bitmapUtils.display(mHeadPicture, prc_path);
            mID.setText(mNumber);
            nickname.setText(MyApp.elseLoadUser.getNickename());
        }else if(MyApp.LoadType=="0"){
            mNumber = MyApp.loadUser.getUsername();
            mPassWord = MyApp.loadUser.getUserpass();
            mID.setText(mNumber);
        }
        usehelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UseHelpActivity.class);
                startActivity(intent);
            }
        });

        bookform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderFormActivity.class);
                startActivity(intent);
            }
        });


        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout goes through a confirm dialog; the negative button has no listener, so it
                // only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定退出？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Replaces whatever is in main_container with a fresh LoadFragment
                                // using the slide animations, then marks the app as logged out
                                // through MyApp.isLoad.
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                LoadFragment loadFragment = new LoadFragment();
                                ft.setCustomAnimations(R.anim.sliding_in,
                                        R.anim.sliding_out);
                                ft.replace(R.id.main_container, loadFragment);
                                ft.commit();
                                MyApp.isLoad = false;
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        view.findViewById(R.id.personal_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ChangeInforActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.personal_mygames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyGamesActivity.class);
                startActivity(intent);
            }
        });
        myvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "0" opens the page for taking up VIP; any other code opens the member's own
                // VIP page.
                if(LoadFragment.mVIPClass.equals("0")){
                    startActivity(new Intent(getActivity(), DredgeVIPActivity.class));
                }else {
                    startActivity(new Intent(getActivity(),MyVipActivity.class));
                }
            }
        });
        return view;
    }

    /**
     * Runs on every return to this page, re-reading points, nickname and avatar; it reads loadUser
     * whatever the LoadType is.
     */
    @Override
    public void onResume() {
        super.onResume();
        String prc_path = MyApp.loadUser.getPrc_path();
        MyApp.bitmapUtils.display(mHeadPicture, prc_path);

        personal_redpacket.setText(LoadFragment.integral);
        nickname.setText(MyApp.loadUser.getNike_name());
    }
}
