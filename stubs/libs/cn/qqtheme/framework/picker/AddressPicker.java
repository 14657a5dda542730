// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this project.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {

    private final ArrayList<Province> provinces;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private OnAddressPickListener listener;
    private NumberPicker province;
    private NumberPicker city;
    private NumberPicker county;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        province = wheel(row, null);
        city = wheel(row, null);
        county = wheel(row, null);
        fill(province, provinces, selectedProvince);
        fill(city, currentProvince().getCities(), selectedCity);
        fill(county, currentCity().getCounties(), selectedCounty);
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(city, currentProvince().getCities(), null);
                fill(county, currentCity().getCounties(), null);
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(county, currentCity().getCounties(), null);
            }
        });
    }

    private Province currentProvince() {
        return provinces.get(province.getValue());
    }

    private City currentCity() {
        return currentProvince().getCities().get(city.getValue());
    }

    private void fill(NumberPicker wheel, List<? extends Area> areas, String selected) {
        String[] names = new String[areas.size()];
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
            if (names[i].equals(selected)) {
                index = i;
            }
        }
        fill(wheel, names, index);
    }

    @Override
    protected void onSubmit() {
        List<County> counties = currentCity().getCounties();
        // Here a missing listener makes confirming throw a NullPointerException; AndroidPicker
        // checks for null and skips the call.
        listener.onAddressPicked(currentProvince(), currentCity(), counties.isEmpty() ? null : counties.get(county.getValue()));
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
