/*
 * A bottom dialog for choosing an address. In China mode the user picks a province, then a city
 * loaded from the server for that province, and types a detail line; in abroad mode only the
 * detail line is needed. initDailogView binds the fixed views and the confirm and name-tab
 * handlers. initView must run before the user taps confirm, the location text or the name tabs:
 * only initView assigns etAddr and rvCity, seeds any earlier selection and builds both lists.
 * Province taps call getCity, which drops a response if the chosen province has changed in the
 * meantime. Confirm checks the fields for the active mode and hands the result to CallBack.
 */
package com.prirovel.zjsj.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CityAdapter;
import com.prirovel.zjsj.adapter.ProvinceAdapter;
import com.prirovel.zjsj.bean.City;
import com.prirovel.zjsj.bean.Province;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DialogLocation extends BaseBottomDialog {
    private RecyclerView rvProvince;
    private RecyclerView rvCity;
    private CityAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;
    /**
     * cityAdapter holds this same list, so clearing or filling it and then notifying updates the
     * city list in place, and a tapped position indexes straight into it.
     */
    private List<City> cities = new ArrayList<>();
    private TextView tvLocation;
    private TextView tvReLocation;
    private TextView tvChoiseProvinceName;
    private TextView tvChoiseCityName;
    private FrameLayout flProvinceCity;
    private TextView tvConfirm;
    private TextView tvChoiseText;
    private EditText etAddr;
    /**
     * The current selection; initView overwrites it, and the city is cleared when a different
     * province is picked.
     */
    private Province province;
    private City city;
    private CallBack callBack;
    private RadioButton rbAbroad;
    private RadioButton rbChina;
    /**
     * Detail-line drafts for each mode, swapped in and out of etAddr when the radio selection
     * changes, so switching tabs keeps what was typed in each.
     */
    private String addressDetailAbord;
    private String addressDetailChina;

    public DialogLocation(Context context) {
        super(context);
    }

    @Override
    public void initDailogView() {
        rvProvince = findViewById(R.id.rvProvince);
        tvLocation = findViewById(R.id.tvLocation);
        tvReLocation = findViewById(R.id.tvReLocation);
        tvChoiseProvinceName = findViewById(R.id.tvChoiseProvinceName);
        tvChoiseCityName = findViewById(R.id.tvChoiseCityName);
        flProvinceCity = findViewById(R.id.flProvinceCity);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvChoiseText = findViewById(R.id.tvChoiseText);
        rbChina = findViewById(R.id.rbChina);
        rbAbroad = findViewById(R.id.rbAbroad);


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than rbChina checked is treated as abroad.
                if (rbChina.isChecked()) {
                    if (province == null) {
                        Toast.makeText(getContext(), "请选择省", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (city == null) {
                        Toast.makeText(getContext(), "请选择市", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(etAddr.getText().toString())) {
                        Toast.makeText(getContext(), "请填写详细地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Without a callback the dialog stays open, though the keyboard is still
                    // hidden below.
                    if (callBack != null) {
                        callBack.choiseProvinceCity(province, city,etAddr.getText().toString());
                        dismiss();
                    }
                } else {
                    if (TextUtils.isEmpty(etAddr.getText().toString())) {
                        Toast.makeText(getContext(), "请填写详细地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (callBack != null) {
                        // Abroad results pass null for both province and city.
                        callBack.choiseProvinceCity(null, null,etAddr.getText().toString());
                        dismiss();
                    }
                }
                // Not reached when a check fails, because those branches return early.
                hideSoftinput();


            }
        });

        tvChoiseProvinceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProvinceVisible(true);
            }
        });

        tvChoiseCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProvinceVisible(false);
            }
        });


        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the located address into the detail field unless the label shows the
                // fixed failure text it is compared with.
                if (!TextUtils.equals("定位失败",tvLocation.getText().toString())){
                    etAddr.setText(tvLocation.getText().toString());
                }

            }
        });

    }

    private void hideSoftinput() {

        // Without a focused view there is no window token to use, so nothing is done.
        if (getCurrentFocus() != null){
            InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            getCurrentFocus().clearFocus();
        }
    }

    public void setLocation(String location) {
        tvLocation.setText(location);
    }

    /**
     * @param dataList 省份集合
     */
    public void initView(Activity activity, List<Province> dataList, Province mProvince1, City mCity1, String addressDetailAbord) {
        // Replaces any selection from an earlier call with the one passed in, which may be null.
        this.province = mProvince1;
        this.city = mCity1;
        tvReLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().reLocation();
            }
        });

        tvLocation.setText(App.getInstance().getLocationAddr());
        rvProvince.setLayoutManager(new LinearLayoutManager(activity));
        provinceAdapter = new ProvinceAdapter(dataList);
        rvProvince.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Picking a province with a different id clears the chosen city; picking the same
                // province again, or picking when none was chosen, keeps the city.
                if (DialogLocation.this.province != null && !dataList.get(position).getId().equals(DialogLocation.this.province.getId())) {
                    city = null;
                    tvChoiseCityName.setText("");
                }
                DialogLocation.this.province = dataList.get(position);
                tvChoiseProvinceName.setText(DialogLocation.this.province.getName());
                // Cities are requested by the province code, not its id.
                getCity(DialogLocation.this.province.getCode());
            }
        });

        rvCity = findViewById(R.id.rvCity);
        rvCity.setLayoutManager(new LinearLayoutManager(activity));
        cityAdapter = new CityAdapter(cities);
        rvCity.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Valid only because cities is the adapter's own list; getCity empties it while a
                // request is pending, so stale cities cannot be tapped.
                city = cities.get(position);
                tvChoiseCityName.setText(cities.get(position).getName());


            }
        });

        RadioGroup rgCountry = findViewById(R.id.rgCountry);
        rgCountry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbAbroad:
                        addressDetailChina = etAddr.getText().toString();
                        // Saves the China draft first, then shows the abroad draft; a null draft
                        // leaves the field empty, and setSelection then puts the cursor at 0.
                        etAddr.setText(DialogLocation.this.addressDetailAbord);
                        etAddr.setSelection(etAddr.getText().toString().length());

                        tvChoiseText.setVisibility(View.GONE);
                        // INVISIBLE keeps the space of the name labels in the layout, while GONE
                        // removes the list frame entirely.
                        tvChoiseProvinceName.setVisibility(View.INVISIBLE);
                        tvChoiseCityName.setVisibility(View.INVISIBLE);
                        flProvinceCity.setVisibility(View.GONE);
                        break;
                    case R.id.rbChina:
                        DialogLocation.this.addressDetailAbord = etAddr.getText().toString();
                        etAddr.setText(addressDetailChina);
                        etAddr.setSelection(etAddr.getText().toString().length());

                        tvChoiseText.setVisibility(View.VISIBLE);
                        tvChoiseProvinceName.setVisibility(View.VISIBLE);
                        tvChoiseCityName.setVisibility(View.VISIBLE);
                        flProvinceCity.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Assigned here and not in initDailogView, so confirm, the location tap and the radio
        // listener all depend on initView having run first.
        etAddr = findViewById(R.id.etAddr);
        if (province != null) {
            tvChoiseProvinceName.setText(province.getName());
        }
        if (city != null) {
            tvChoiseCityName.setText(city.getName());
        }
        // How the last argument is used depends on the selection. With no province and no city it
        // is kept as the abroad draft, but not shown until rbAbroad becomes checked. With both it
        // becomes the China draft and is shown. With only one of them it is dropped.
        if (province == null && city == null && addressDetailAbord !=null){
            this.addressDetailAbord = addressDetailAbord;
        }
        if (province != null && city != null && addressDetailAbord !=null){
            this.addressDetailChina = addressDetailAbord;
            etAddr.setText(addressDetailAbord);
        }
    }

    /**
     * @param isChoiseProvince true choise province; false choise city
     */
    private void setProvinceVisible(boolean isChoiseProvince) {
        // Setting INVISIBLE rather than GONE keeps both lists in the layout pass while only one is
        // drawn.
        if (isChoiseProvince) {
            rvProvince.setVisibility(View.VISIBLE);
            rvCity.setVisibility(View.INVISIBLE);
            tvChoiseText.setText("选择省份/地区");
        } else {
            rvProvince.setVisibility(View.INVISIBLE);
            rvCity.setVisibility(View.VISIBLE);
            tvChoiseText.setText("选择区/县");
        }

    }

    private void getCity(String code) {
        // Clearing before the request means the old province's cities disappear at once and cannot
        // be picked while loading.
        cities.clear();
        cityAdapter.notifyDataSetChanged();
        RequestManager.getCity(code, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops out-of-order responses. If the user taps province A and then B quickly,
                // A's late reply carries code A, which no longer matches B's code, so it is
                // ignored.
                if (province == null || !TextUtils.equals(code, province.getCode())) {
                    return;
                }
                // Switches to the city list only when a response for the current province arrives.
                setProvinceVisible(false);
                List<City> data = GsonUtil.jsonToList(response.body(), City.class);
                cities.clear();
                cities.addAll(data);
                cityAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<String> response) {
                // On failure the city list stays empty until a request for this province succeeds.
                super.onError(response);

            }
        });
    }


    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * choiseProvinceCity gets the province and city in China mode, or two nulls in abroad mode,
     * plus the non-empty detail text.
     */
    public interface CallBack {
        void choiseProvinceCity(Province province, City city,String addressDetail);

    }

    /**
     * The layout resource for this dialog; the ids looked up in initDailogView and initView come
     * from it.
     */
    @Override
    public int getDailogLayout() {
        return R.layout.dialog_location;
    }
}
