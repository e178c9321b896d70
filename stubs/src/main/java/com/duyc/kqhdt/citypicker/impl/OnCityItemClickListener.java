// Stand-in for the city picker library (not served on Maven Central): the picker's result callback.
package com.duyc.kqhdt.citypicker.impl;

import com.duyc.kqhdt.citypicker.bean.CityBean;
import com.duyc.kqhdt.citypicker.bean.DistrictBean;
import com.duyc.kqhdt.citypicker.bean.ProvinceBean;

public abstract class OnCityItemClickListener
{
    /** OK pressed; district is null for WheelType.PRO_CITY. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district)
    {
    }

    public void onCancel()
    {
    }
}
