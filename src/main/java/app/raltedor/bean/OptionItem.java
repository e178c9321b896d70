/*
 * One selectable option row: the text it shows and whether it is currently highlighted.
 */
package app.raltedor.bean;

/**
 * RepeatDialog 中的一个选项（重播次数或间隔），selected 为高亮状态
 */
public class OptionItem
{
    public String label;
    public boolean selected;
    
    public OptionItem(String label, boolean selected)
    {
        this.label = label;
        this.selected = selected;
    }
}
