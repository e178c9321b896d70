// Stand-in for the city picker library (not served on Maven Central): the picker's settings.
package com.duyc.kqhdt.citypicker.util;

public class CityConfig
{
    public enum WheelType
    {
        PRO_CITY
    }

    public int visibleItemsCount = 5;
    /** The cyclic flags and showGAT are kept only: the lists do not wrap and hold no HK/Macau/Taiwan. */
    public boolean provinceCyclic;
    public boolean cityCyclic;
    public boolean districtCyclic;
    public String province;
    public String city;
    public String lineColor = "#f0f0f0";
    /**
     * PRO_CITY is the only type defined here and CityPickerView never reads this field, so
     * setCityWheelType changes nothing.
     */
    public WheelType wheelType = WheelType.PRO_CITY;
    public boolean showGAT;

    public static class Builder
    {
        public final CityConfig config = new CityConfig();

        public Builder visibleItemsCount(int count)
        {
            config.visibleItemsCount = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic)
        {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic)
        {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic)
        {
            config.districtCyclic = cyclic;
            return this;
        }

        public Builder province(String province)
        {
            config.province = province;
            return this;
        }

        public Builder city(String city)
        {
            config.city = city;
            return this;
        }

        public Builder setLineColor(String color)
        {
            config.lineColor = color;
            return this;
        }

        public Builder setCityWheelType(WheelType type)
        {
            config.wheelType = type;
            return this;
        }

        public Builder setShowGAT(boolean show)
        {
            config.showGAT = show;
            return this;
        }

        public CityConfig build()
        {
            return config;
        }
    }
}
