/*
 * Label and time value for one call-time choice, plus a flag for a custom moment.
 */
package app.raltedor.model;

/**
 * 来电时间：预设项的 time 是时长(ms)，自定义项的 time 是时刻(ms)。
 * selected 标记自定义时刻（CallTimePicker 设置，CreateCallActivity 存入 CallTask.isSpecifyTime）。
 */
public class CallTime {
    public String label;
    public long time;
    public boolean selected;

    public CallTime(String label, long time) {
        this.label = label;
        this.time = time;
    }
}
