package app.raltedor.dialog;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.duyc.kqhdt.citypicker.CityPickerView;
import com.duyc.kqhdt.citypicker.bean.CityBean;
import com.duyc.kqhdt.citypicker.bean.DistrictBean;
import com.duyc.kqhdt.citypicker.bean.ProvinceBean;
import com.duyc.kqhdt.citypicker.impl.OnCityItemClickListener;
import com.duyc.kqhdt.citypicker.util.CityConfig;
import com.g6p.i5x0.pml5s.BaseActivity;
import com.g6p.i5x0.pml5s.R;

import com.blankj.utilcode.util.SPUtils;
import app.raltedor.bean.ContactItem;
import app.raltedor.util.AppConfig;
import app.raltedor.util.AvatarUtils;
import app.raltedor.util.ContactUtils;
import app.raltedor.util.PermissionUtils;

import java.util.List;
import java.util.Random;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

/**
 * Bottom-sheet dialog for entering a fast call's caller. Type 2 shows a nickname only; other types
 * show phone and name, plus a province/city picker. Results go out through SaveListener. The host
 * activity must pass onActivityResult and onRequestPermissionsResult on to this class.
 */
public class FromCallDialog
{
    public Activity activity;
    public SPUtils prefs;
    public int type;
    public String source;
    public TextView addressView;
    /**
     * Only Save sets edited, and only a picker selection sets changed. The stored
     * changedProvinceName/changedCityName are shown only when both are true. addressChosen lasts
     * until the dialog is dismissed.
     */
    public boolean edited, changed, addressChosen = false;
    public EditText phoneInput, nameInput, nicknameInput;
    public String phone;
    public String name;
    public String defaultAddress;//默认地址
    public SaveListener listener;

    public String province = "北京";
    public String city = "北京";
    /**
     * Evaluated once at construction from the defaults above. Later changes to province or city
     * never update it.
     */
    public String address = province + city;
    /**
     * Stays -1 until a random avatar is picked. It is passed unchanged in every onSaved call.
     */
    public int avatarId = -1;      //选中的头像id
    public CityPickerView cityPicker;
    public CityConfig cityConfig;
    
    
    public FromCallDialog(Activity activity, int type, String source)
    {
        prefs = SPUtils.getInstance();
        edited = false;
        changed = false;
        // Falls back to 北京 when nothing has been stored.
        defaultAddress = prefs.getString("ralteDorAddress", "北京");
        this.activity = activity;
        this.type = type;
        this.source = source;
        // One picker serves the dialog's whole lifetime. showAddressPicker reconfigures it and
        // replaces its listener on every open.
        cityPicker = new CityPickerView();
        cityPicker.init(activity);
    }
    
    /**
     * Static accessor that ContactsPermissionCallback uses to reach the host activity.
     */
    public static Activity getActivity(FromCallDialog dialog)
    {
        return dialog.activity;
    }
    
    public void setSaveListener(SaveListener listener)
    {
        this.listener = listener;
    }
    
    /*显示快速呼叫弹窗*/
    @SuppressLint("DefaultLocale")
    public void show()
    {
        DialogBuilder dialogBuilder = DialogBuilder.with(activity);
        dialogBuilder.contentView(R.layout.dialog_from_call);
        dialogBuilder.backgroundColor(ContextCompat.getColor(activity, R.color.bg_90000));
        dialogBuilder.gravity(Gravity.BOTTOM);
        dialogBuilder.contentAnim(new DialogLayer.AnimatorCreator()
        {
            @Override
            public Animator inAnim(View rootView)
            {
                return AnimHelper.createInAnim(rootView);
            }
            
            @Override
            public Animator outAnim(View rootView)
            {
                return AnimHelper.createOutAnim(rootView);
            }
        });
        dialogBuilder.onDismissListener(new DialogLayer.OnDismissListener()
        {
            @Override
            public void onDismissing(DialogBuilder dialog)
            {
                // Clearing this makes the next picker open start again from 北京, unless a choice
                // was saved.
                addressChosen = false;
                KeyboardUtils.hideSoftInput(activity);
                if (edited && changed)
                {
                    Log.i("rytwq", "onDismissing: " + AppConfig.formatAddress(String.format("%s%s",
                            prefs.getString("changedProvinceName"),
                            prefs.getString("changedCityName"))));
                    
                    addressView.setText(AppConfig.formatAddress(String.format("%s%s",
                            prefs.getString("changedProvinceName"),
                            prefs.getString("changedCityName"))));
                }
                else
                {
                    // address still holds its construction-time value, not the picker's last
                    // choice.
                    addressView.setText(AppConfig.formatAddress(address));
                }
            }
            
            @Override
            public void onDismissed(DialogBuilder dialog)
            {
            }
        });
        
        // Runs when the content view is bound. Values given to setName/setPhone before show
        // therefore prefill the inputs here.
        dialogBuilder.bindData((dialog) ->
        {
            TextView tvSave = dialog.getView(R.id.tvSave);
            phoneInput = dialog.getView(R.id.etPhoneNumber);
            nameInput = dialog.getView(R.id.etName);
            nicknameInput = dialog.getView(R.id.etNickname);
            LinearLayout lnPhoneRandom = dialog.getView(R.id.lnPhoneRandom);
            FrameLayout flName = dialog.getView(R.id.flName);
            FrameLayout flAddress = dialog.getView(R.id.flAddress);
            LinearLayout lnWeChatRandom = dialog.getView(R.id.lnWeChatRandom);
            // 类型2：只显示昵称输入
            if (type == 2)
            {
                tvSave.setTextColor(ContextCompat.getColor(activity, R.color.bg_57CBBB));
                lnPhoneRandom.setVisibility(View.GONE);
                flName.setVisibility(View.GONE);
                phoneInput.setVisibility(View.GONE);
                nicknameInput.setVisibility(View.VISIBLE);
                nicknameInput.setFocusable(true);
                nicknameInput.setFocusableInTouchMode(true);
                nicknameInput.requestFocus();
                flAddress.setVisibility(View.GONE);
                lnWeChatRandom.setVisibility(View.VISIBLE);
            }
            else
            {
                phoneInput.setFocusable(true);
                phoneInput.setFocusableInTouchMode(true);
                phoneInput.requestFocus();
            }
            
            //弹窗加载完毕打开键盘
            phoneInput.postDelayed(() -> KeyboardUtils.showSoftInput(activity), 100);
            if (!TextUtils.isEmpty(name))
            {
                // The name fills both inputs, because which one is visible depends on type.
                nameInput.setText(name);
                nicknameInput.setText(name);
                nicknameInput.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(phone))
            {
                phoneInput.setText(phone);
                phoneInput.setSelection(phone.length());
            }
            addressView = dialog.getView(R.id.tvAddress);

            // For this source with haveEdited set, the default address is shown unformatted unless
            // a new choice was saved in this dialog.
            if (source.equals("choose_fast_call_from") && prefs.getBoolean("haveEdited", false))
            {
                addressView.setText(defaultAddress);
                if (edited && changed)
                {
                    addressView.setText(AppConfig.formatAddress(String.format("%s%s",
                            prefs.getString("changedProvinceName"), prefs.getString("changedCityName"))));
                }
                else
                {
                    addressView.setText(defaultAddress);
                }
            }
            else if (edited && changed)
            {
                addressView.setText(AppConfig.formatAddress(String.format("%s%s",
                        prefs.getString("changedProvinceName"), prefs.getString("changedCityName"))));
            }
            else
            {
                addressView.setText(AppConfig.formatAddress(address));
            }
        });
        dialogBuilder.onClickToDismiss(R.id.tvCancel);
        
        dialogBuilder.onClick(R.id.tvSave, (dialog, v) ->
        {
            // The current province and city are persisted even if the address was never touched.
            SPUtils.getInstance().put("edited_from_call", true);
            SPUtils.getInstance().put("change_from_call", true);
            edited = true;
            prefs.put("changedProvinceName", province);
            prefs.put("changedCityName", city);
            // The select* keys are where showAddressPicker reopens for this source.
            if (source.equals("choose_fast_call_from"))
            {
                prefs.put("selectProvinceName", province);
                prefs.put("selectCityName", city);
            }
            String phoneStr = phoneInput.getText().toString().trim();
            String nameStr = nameInput.getText().toString().trim();
            String nicknameStr = nicknameInput.getText().toString().trim();

            if (type == 1)
            {
                // 随机一个号码
                if (TextUtils.isEmpty(phoneStr))
                {
                    // Random number: one prefix from AppConfig.prefixes followed by 8 random
                    // digits 0-9. Its length is the prefix length plus 8.
                    Random random = new Random();
                    StringBuilder numBuilder = new StringBuilder();
                    numBuilder.append(AppConfig.prefixes[random.nextInt(AppConfig.prefixes.length)]);
                    for (int i = 0; i < 8; i++)
                    {
                        numBuilder.append(random.nextInt(10));
                    }
                    phone = numBuilder.toString();
                }
                else
                {
                    // Removes inner spaces too; trim() only removed leading and trailing ones.
                    phone = phoneStr.replace(" ", "");
                }
                name = nameStr;
            }
            else
            {
                // Type 2 never updates phone. The listener gets whatever setPhone or a contact
                // pick left there, which is null if neither ran.
                if (TextUtils.isEmpty(nicknameStr))
                {
                    name = AppConfig.wechatNicknames[new Random().nextInt(AppConfig.wechatNicknames.length)];
                }
                else
                {
                    name = nicknameStr;
                }
            }

            if (listener != null)
            {
                Log.i("ghtet", "provinceName: " + province);
                Log.i("ghtet", "cityName: " + city);
                listener.onSaved(name, phone, province, city, avatarId);
                // Updated only when a listener is set.
                defaultAddress = province + city;
            }
            dialog.dismiss();
        });
        //获取通信录随机号码按钮
        dialogBuilder.onClick(R.id.tvContactRandom, (dialog, v) ->
        {
            phoneInput.clearFocus();
            nameInput.clearFocus();
            KeyboardUtils.hideSoftInput(activity);
            // Without READ_CONTACTS, filling waits for the permission result, which arrives in
            // onRequestPermissionsResult with code 1.
            int permissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
            if (permissionState != PackageManager.PERMISSION_GRANTED)
            {
                //如果没有权限，则申请权限
                PermissionUtils.showPermissionDialog((BaseActivity) activity, 2, new ContactsPermissionCallback(this));
            }
            else
            {
                fillRandomContact();
            }
        });
        //手动选择通信录按钮
        dialogBuilder.onClick(R.id.tvContactSelect, (dialog, v) ->
        {
            phoneInput.clearFocus();
            nameInput.clearFocus();
            // Request code 144 is the one onActivityResult handles.
            Intent intentPick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            activity.startActivityForResult(intentPick, 144);
        });
        //获取随机昵称
        dialogBuilder.onClick(R.id.tvRandomNickName, (dialog, v) ->
        {
            // The index counts down from the end: with 10 nicknames and Math.random() = 0.25, 10 -
            // 2.5 = 7.5, which casts to 7. Unlike Save, this sends an empty phone and closes the
            // dialog at once.
            name = AppConfig.wechatNicknames[(int) (AppConfig.wechatNicknames.length - Math.random() * AppConfig.wechatNicknames.length)];
            nicknameInput.setText(name);
            if (listener != null)
            {
                listener.onSaved(name, "", province, city, avatarId);
            }
            dialog.dismiss();
        });
        //获取随机头像
        dialogBuilder.onClick(R.id.tvRandomAvatar, (dialog, v) ->
        {
            // Also saves and closes immediately, with an empty phone and the current name.
            avatarId = AvatarUtils.randomAvatar();
            if (listener != null)
            {
                listener.onSaved(name, "", province, city, avatarId);
            }
            dialog.dismiss();
        });
        //选择地址
        dialogBuilder.onClick(R.id.tvAddress, (dialog, v) ->
        {
            KeyboardUtils.hideSoftInput(activity);
            showAddressPicker(dialog);
        });
        dialogBuilder.show();
    }
    
    /*选择地址弹窗*/
    public final void showAddressPicker(DialogBuilder dialog)
    {
        // Picks the picker's starting province and city. After a Save combined with a picker
        // change, it uses the saved names. Otherwise it uses 北京, unless a choice was already made
        // since the dialog opened.
        TextView addressText = dialog.getView(R.id.tvAddress);
        if (edited && changed)
        {
            if (source.equals("choose_fast_call_from"))
            {
                // Save writes the select* keys only for this source.
                province = prefs.getString("selectProvinceName");
                city = prefs.getString("selectCityName");
            }
            else
            {
                province = prefs.getString("changedProvinceName");
                city = prefs.getString("changedCityName");
            }
        }
        else
        {
            if (!addressChosen)
            {
                province = "北京";
                city = "北京";
            }
        }

        // With haveEdited set for this source, the wheel starts at the stored select* names,
        // whatever the fields above hold.
        if (source.equals("choose_fast_call_from") && prefs.getBoolean("haveEdited",false))
        {
            cityConfig = new CityConfig.Builder()
                    .visibleItemsCount(5)
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .province(prefs.getString("selectProvinceName"))  /*默认省*/
                    .city(prefs.getString("selectCityName"))         /*默认城市*/
                    .setLineColor("#f0f0f0")                      /*中间横线的颜色*/
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                    .setShowGAT(false)                             /*不显示港澳台数据*/
                    .build();
        }
        else
        {
            cityConfig = new CityConfig.Builder()
                    .visibleItemsCount(5)
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)

                    .province(province)  /*默认省*/
                    .city(city)         /*默认城市*/
                    .setLineColor("#f0f0f0")                      /*中间横线的颜色*/
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                    .setShowGAT(false)                             /*不显示港澳台数据*/
                    .build();
        }

        cityPicker.setConfig(cityConfig);
    
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener()
        {
            // The parameters shadow the fields, so the fields are written through
            // FromCallDialog.this.
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district)
            {
                // changed alone does not keep this choice after dismissal; Save must also set
                // edited.
                changed = true;
                addressChosen = true;
                StringBuilder address = new StringBuilder();
                if (province != null)
                {
                    address.append(province.getName());
                    FromCallDialog.this.province = province.getName();
                }
                if (city != null)
                {
                    address.append(city.getName());
                    FromCallDialog.this.city = city.getName();
                }
                if (district != null)
                {
                    address.append(district.getName());
                }

                //返回结果
                addressText.setText(AppConfig.formatAddress(FromCallDialog.this.province + FromCallDialog.this.city));
            }
            @Override
            public void onCancel()
            {
            }
        });
    
        //显示
        cityPicker.showCityPicker();
    }
    
    /*填充随机通讯录*/
    public final void fillRandomContact()
    {
        Activity activity = this.activity;
        // A null list ends silently; an empty list shows a toast instead.
        List<ContactItem> contactItems = ContactUtils.getContacts(activity);
        if (contactItems == null) return;
        if (contactItems.size() == 0)
        {
            Toast.makeText(activity, activity.getString(R.string.toast_no_contact), Toast.LENGTH_LONG).show();
            return;
        }
        
        // Same count-down index as the random nickname: 5 contacts and Math.random() = 0.5 give 5
        // - 2.5 = 2.5, which casts to index 2.
        int random = (int) (contactItems.size() - Math.random() * contactItems.size());
        nameInput.setText(contactItems.get(random).name);
        phoneInput.setText(contactItems.get(random).phone.replace(" ", ""));
    }
    
    /*接收选择结果*/
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        if (requestCode == 144)
        {
            Uri uri = data.getData();
            if (uri == null) return;
            // contact[0] is used as the name and contact[1] as the phone.
            String[] contact = ContactUtils.getContact(activity, uri);
            if (contact != null)
            {
                nameInput.setText(contact[0]);
                phoneInput.setText(contact[1].replace(" ", ""));
                // Read back from the inputs so the reported values match what is displayed.
                phone = this.phoneInput.getText().toString().trim();
                name = this.nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name))
                {
                    name = activity.getString(R.string.stranger_number);
                }

                phone = phone.replace(" ", "");

                // Reports the pick at once, without closing the dialog or setting edited.
                if (listener != null)
                {
                    listener.onSaved(name, phone, province, city, avatarId);
                }
            }
        }
    }
    
    /*权限申请回调*/
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Returns only when both arrays are empty. Code 1 is the code ContactsPermissionCallback
        // requests with.
        if (permissions.length <= 0 && grantResults.length <= 0) return;
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            fillRandomContact();
        }
    }
    
    /*设置默认值*/
    public void setName(String name)
    {
        // Takes effect only if called before show binds the inputs.
        this.name = name;
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public interface SaveListener
    {
        void onSaved(String name, String phone, String provinceName, String cityName, int avatarId);
    }
}
