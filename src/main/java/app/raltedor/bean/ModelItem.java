/*
 * Pairs a phone model name with the drawable resource id used to show that model.
 */
package app.raltedor.bean;

/**
 * ModuleDialog 中的一个手机型号：名称和图片
 */
public class ModelItem
{
    public String name;
    public int iconRes;
    
    public ModelItem(String name, int iconRes)
    {
        this.name = name;
        this.iconRes = iconRes;
    }
}
