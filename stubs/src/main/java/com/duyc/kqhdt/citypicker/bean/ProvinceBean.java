// Stand-in for the city picker library (not served on Maven Central): a picked province.
package com.duyc.kqhdt.citypicker.bean;

public class ProvinceBean
{
    public String name;

    public ProvinceBean(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
