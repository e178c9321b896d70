// Stand-in for the city picker library (not served on Maven Central): a picked district.
package com.duyc.kqhdt.citypicker.bean;

public class DistrictBean
{
    public String name;

    public DistrictBean(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
