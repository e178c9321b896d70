// Stand-in for the city picker library (not served on Maven Central): a picked city.
package com.duyc.kqhdt.citypicker.bean;

public class CityBean
{
    public String name;

    public CityBean(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
