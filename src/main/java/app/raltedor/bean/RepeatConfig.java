/*
 * Value object for a repeat setting: whether it repeats, whether it was ever set, how many times,
 * the gap in milliseconds, a start time and the gap's display text. The constructor copies its
 * arguments into fields one for one.
 */
package app.raltedor.bean;

/**
 * RepeatDialog 保存的重播设置。mode 没有构造参数，保持 0。
 */
public class RepeatConfig
{
    public boolean repeat;      //是否重播
    public boolean configured;  //是否设置过
    public int count;           //重播次数
    public long interval;       //间隔毫秒
    public long startTime;
    public int mode;
    public String label;        //间隔文字，如 1分钟后
    
    public RepeatConfig(boolean repeat, boolean configured, int count, long interval, long startTime, String label)
    {
        this.repeat = repeat;
        this.configured = configured;
        this.count = count;
        this.interval = interval;
        this.startTime = startTime;
        this.label = label;
    }
}
