// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this project.
package cn.qqtheme.framework.entity;

import java.util.List;

public class Province extends Area {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
