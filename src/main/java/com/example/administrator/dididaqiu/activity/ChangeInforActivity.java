/*
 * Lets the logged-in user edit nickname, sex, birthday, email and head picture, starting from the
 * cached user in MyApp.loadUser. Sex is kept as a code in mSex ("1" for 男, "2" for 女) while the
 * label shows the text, and the birthday lives only in the birthday_date label. A new picture
 * comes from the gallery or camera and passes through a crop activity for display, while its file
 * path lands in mPath. Submitting checks the email and posts the form plus any picture file to
 * MyApp.INFO_CHANGE; on success key "1000" it rebuilds the cached user through userLogin.
 */
package com.example.administrator.dididaqiu.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.PersonalData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改资料界面
 */

public class ChangeInforActivity extends ActionBarActivity {
    private MyApp mApplication;
    private ImageView mHeadPicture = null;
    /**
     * Holds the last cropped bitmap; it starts as the decoded launcher icon, and each crop result
     * recycles the previous value before taking its place.
     */
    private Bitmap mBmp;
    /**
     * Camera output file, set together with mUri when the camera is chosen; its path becomes mPath
     * once the shot returns.
     */
    private File mFile;
    /**
     * Local file uploaded as prc_path on submit; null means no new picture was picked, and then
     * the cached path is kept after success.
     */
    private String mPath = null;
    private String mAge;
    private String mEmail;
    private String mSex;
    private String sex;
    private String birthday;
    private String mNickName;
    /**
     * Request code of the crop activity, distinct from 0 (gallery) and 1 (camera) used in
     * setHeadIcon.
     */
    private static final int IMGCROP = 2;
    private ProgressDialog dialog = null;
    //拍照保存图片的Uri
    private Uri mUri;
    private String prc_path;
    /**
     * Holds the last date picked, starting at today, and seeds the picker so reopening it shows
     * the previous choice.
     */
    private Calendar mNewCalendar_birthday;
    private TextView birthday_date;
    private static final String[] choose_sex = {"请点击选择", "男", "女"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_information);
        mApplication = (MyApp) getApplicationContext();

        mBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        final EditText enickname = (EditText) findViewById(R.id.changeinformation_nickname);
        birthday_date = (TextView) findViewById(R.id.birthday_date);

        final EditText eemail = (EditText) findViewById(R.id.changeinformation_email);

        Button submit = (Button) findViewById(R.id.changeinformation_submit);
        mHeadPicture = (ImageView) findViewById(R.id.changeinformation_headpicture);
        final TextView text_sex = (TextView) findViewById(R.id.changeinformation_text_sex);
        // Copied from the cached user so the PersonalData rebuilt after a successful submit
        // carries the same mVIPClass value.
        LoadFragment.mVIPClass = MyApp.loadUser.getHuiyuan();
        //将之前信息传进来
        enickname.setText(MyApp.loadUser.getNike_name());
        mAge = MyApp.loadUser.getAge();
        sex = MyApp.loadUser.getSex();
        // Maps the cached text to the code sent on submit; any other value leaves mSex null until
        // the user picks from the sex dialog.
        if(sex.equals("男")){
            mSex = "1";
        }
        if(sex.equals(("女"))){
            mSex = "2";
        }
        text_sex.setText(sex);
        String birthdays = MyApp.loadUser.getBirthday();

            // An empty cached birthday shows 1990-01-01, and since submit reads the label, that
            // default is sent unless the user picks a date.
            if(birthdays.equals("")){
                birthday_date.setText("1990-01-01");
            }else{
                birthday_date.setText(birthdays);
            }


        eemail.setText(MyApp.loadUser.getEmail());
        // A cached path of "0" skips loading, leaving the layout's image in place.
        if(!MyApp.loadUser.getPrc_path().equals("0")){
            MyApp.bitmapUtils.display(mHeadPicture,MyApp.loadUser.getPrc_path());
        }
        text_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"男", "女"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangeInforActivity.this).setTitle("选择性别").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is 男 and sets code "1"; item 1 is 女 and sets code "2".
                        if (which == 0) {
                            text_sex.setText("男");
                            mSex = "1";
                        } else {
                            text_sex.setText("女");
                            mSex = "2";
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }

        });
        mNewCalendar_birthday = Calendar.getInstance();
        birthday_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dd = new DatePickerDialog(ChangeInforActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar's month, so picking 5 March 2000
                        // arrives as (2000, 2, 5) and is stored as is. The formatted text replaces
                        // the label, which is what submit sends.
                        mNewCalendar_birthday.set(year, monthOfYear, dayOfMonth);
                        birthday = (String) android.text.format.DateFormat.format("yyy-MM-dd", mNewCalendar_birthday);
                        birthday_date.setText(birthday);


                    }
                }, mNewCalendar_birthday.get(Calendar.YEAR), mNewCalendar_birthday.get(Calendar.MONTH), mNewCalendar_birthday.get(Calendar.DAY_OF_MONTH));
                dd.show();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNickName = enickname.getText().toString();
                mEmail = eemail.getText().toString();
                // Only the presence of "@" is checked: "a@b" and even "@" pass, while "abc" shows
                // a toast and sends nothing.
                if (mEmail.contains("@")) {
                    submit(mNickName, mSex, birthday_date.getText().toString(), mEmail);
                } else {
                    Toast.makeText(ChangeInforActivity.this, "邮箱不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.changeinformation_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadIcon();
            }
        });
    }


    /**
     * Builds the POST form from the given values plus LoadFragment.mNumber as username, then hands
     * it to getChangeData.
     */
    private void submit(String nickname, String sex, String birthday, String email) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", LoadFragment.mNumber);
        params.addBodyParameter("nike_name", nickname);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("email", email);
        params.addBodyParameter("Birthday", birthday);
        Log.i("12345", LoadFragment.mNumber + nickname + sex + email + birthday);
        // mPath is set by the gallery path lookup, or when the camera returns its shot. Only
        // then is a file attached.
        if (mPath != null) {
            File mfile = new File(mPath);
            params.addBodyParameter("prc_path", mfile);
        }
        getChangeData(params);
    }


    /**
     * Shows a blocking progress dialog, posts the form to MyApp.INFO_CHANGE and handles the reply.
     * The dialog field is replaced on each call, and back dismisses the dialog without cancelling
     * the request.
     */
    private void getChangeData(RequestParams params) {

        dialog = ProgressDialog.show(this, null, "正在提交，请稍后...");
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.INFO_CHANGE, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                dialog.dismiss();
                String result = objectResponseInfo.result.toString();
                Log.i("=====1", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String key = json.getString("key");
                    // Any key other than "1000" is reported as no change and leaves the cached
                    // user as it was. A reply without "key" throws JSONException, which is only
                    // printed.
                    if (key.equals("1000")) {
                        Toast.makeText(ChangeInforActivity.this, "信息修改成功", Toast.LENGTH_SHORT).show();

                        // After an upload, the server's reply supplies the new picture path;
                        // without an upload, the cached path is carried over.
                        if (mPath != null) {
                            prc_path = json.getString("prc_path");
                        } else {
                            prc_path = MyApp.loadUser.getPrc_path();
                        }

                        // mSex is only ever assigned string literals in this class, so reference
                        // comparison matches them. Its display text goes into sex for the cached
                        // user, and mSex keeps the code for the next submit.
                        if (mSex == "1") {
                            sex = "男";
                        } else if (mSex == "2") {
                            sex = "女";
                        }
                        //重新登录
                        PersonalData personalData = new PersonalData(LoadFragment.mNumber, LoadFragment.mPassword, LoadFragment.uid, mNickName, sex, mAge, mEmail, null, prc_path, null, birthday_date.getText().toString(), LoadFragment.mVIPClass, null,null,null, null);
                        Log.i("birthday", birthday_date.getText().toString());
                        // This replaces the cached user with the submitted values. mAge is the
                        // cached user's age, read on create.
                        mApplication.userLogin(personalData);
                    } else {
                        Toast.makeText(ChangeInforActivity.this, "您没有修改任何信息", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Toast.makeText(ChangeInforActivity.this, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

//替换头像
    private void setHeadIcon() {
        // Offers gallery or camera; both start activities whose results arrive in onActivityResult
        // under request codes 0 and 1.
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeInforActivity.this).setTitle("选择图片来源").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                } else {
                    // The camera writes to headpicture/<mNumber>.jpg on external storage, so each
                    // new shot for the same user overwrites that file. Passing mUri as
                    // EXTRA_OUTPUT means the result intent's data is not needed, and case 1 reads
                    // the stored mUri and mFile instead.
                    File imgs = new File(Environment.getExternalStorageDirectory() + "/headpicture");
                    if (!imgs.exists()) {
                        imgs.mkdirs();
                    }
                    String NickName = LoadFragment.mNumber;
                    mFile = new File(imgs, NickName + ".jpg");
                    mUri = Uri.fromFile(mFile);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                    startActivityForResult(intent, 1);

                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through untouched, so mPath and the shown picture keep
        // their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        Toast.makeText(ChangeInforActivity.this, "请重新选择图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // The crop activity gets the picked URI for display, while getImagePath
                        // resolves the same URI to a file path. mPath is therefore the uncropped
                        // original, and that file is what submit uploads.
                        openImgCrop(data.getData());
                        getImagePath(data);
                    }
                    break;
                case 1:
                    if (mUri == null) {
                        Toast.makeText(ChangeInforActivity.this, "颜值爆表，请重新拍", Toast.LENGTH_SHORT).show();
                    } else {
                        // Setting mPath here lets submit attach the camera file even though the
                        // crop only changes the preview.
                        mPath = mFile.getPath();
                        openImgCrop(mUri);
                    }
                    break;
                //接受剪切好的图片
                case IMGCROP:
                    // The crop returns its bitmap inline in the "data" extra because openImgCrop
                    // sets return-data; the old bitmap is recycled before the reference is
                    // overwritten.
                    if (mBmp != null) {
                        mBmp.recycle();
                    }
                    mBmp = data.getParcelableExtra("data");

                    mHeadPicture.setImageBitmap(mBmp);
                    break;
                default:
                    Toast.makeText(ChangeInforActivity.this, "请重新选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the MediaStore DATA column for the picked URI and stores the first row's value in
     * mPath; a null cursor leaves mPath unchanged.
     */
    private void getImagePath(Intent data) {
        getContentResolver();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(data.getData(), proj, null, null, null);
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            mPath = actualimagecursor.getString(actual_image_column_index);
        }


    }

    /**
     * Starts the system crop action for a 1:1 area scaled to 150 by 150 pixels with return-data
     * set, so the result comes back under IMGCROP carrying the bitmap itself.
     */
    public void openImgCrop(Uri uri) {
        Intent imgcrop = new Intent();
        imgcrop.setAction("com.android.camera.action.CROP");
        imgcrop.setDataAndType(uri, "image/*");
        imgcrop.putExtra("crop", "true");
        imgcrop.putExtra("aspectX", 1);
        imgcrop.putExtra("aspectY", 1);
        imgcrop.putExtra("outputX", 150);
        imgcrop.putExtra("outputY", 150);
        imgcrop.putExtra("return-data", true);
        imgcrop.putExtra("a", 1);
        startActivityForResult(imgcrop, IMGCROP);

    }

}
