// Stand-in for AndroidPicker (cn.qqtheme.framework), written for this project.
package cn.qqtheme.framework.entity;

import java.util.List;

public class City extends Area {

    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }
}
