/*
 * Holds one contact row, a display name and a phone number, filled by a contacts query.
 */
package app.raltedor.bean;

/**
 * 通讯录中的一条号码（ContactUtils 读出，FromCallDialog 随机填入）
 */
public class ContactItem
{
    public String name;
    public String phone;
}
