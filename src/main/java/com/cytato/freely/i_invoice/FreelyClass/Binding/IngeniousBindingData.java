/*
 * Holds one binding description: the name of a target property, a source object, the member of
 * that source to read, and optionally a second member used as the value. Each field starts as an
 * empty string or null and is overwritten by whichever constructor runs; getters and setters read
 * and replace fields without checks.
 */
package com.cytato.freely.i_invoice.FreelyClass.Binding;

public class IngeniousBindingData {

    private String propertyName = "";
    private Object dataSource = null;
    private String dataMember = "";
    private String valueMember = "";

    /**
     * Leaves valueMember at its initial empty string, so getValueMember returns "" rather than
     * null after this constructor.
     */
    public IngeniousBindingData(String propertyName, Object dataSource, String dataMember) {
        this.propertyName = propertyName;
        this.dataSource = dataSource;
        this.dataMember = dataMember;
    }

    /**
     * Stores every argument as given, null included, replacing the field defaults.
     */
    public IngeniousBindingData(String propertyName, Object dataSource, String dataMember, String valueMember) {
        this.propertyName = propertyName;
        this.dataSource = dataSource;
        this.dataMember = dataMember;
        this.valueMember = valueMember;
    }

    public String getValueMember() {
        return valueMember;
    }

    public void setValueMember(String valueMember) {
        this.valueMember = valueMember;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Returns the stored reference itself, so changes made through it affect the source this
     * binding holds.
     */
    public Object getDataSource() {
        return dataSource;
    }

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataMember() {
        return dataMember;
    }

    public void setDataMember(String dataMember) {
        this.dataMember = dataMember;
    }

    private void BindingData(Object obj, int i) {

    }

    public String CreatedBy() {
        return "Alex Carter 2015";
    }
}
