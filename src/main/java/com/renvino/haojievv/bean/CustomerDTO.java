/*
 * Mutable record of one customer's profile: identity and contact strings, a ticket string, and
 * many long-valued profile codes such as marriage, education, job, income type, housing and car.
 * Each field has a getter and a setter, and toString renders all of them on one line. Until they
 * are set, the long and int fields are 0 and the strings are null. Only setName and setMobile turn
 * a null argument into an empty string.
 */
package com.renvino.haojievv.bean;

public class CustomerDTO {

    private long id;
    private String name;
    private String headImg;
    private String mobile;
    private int sex;
    private String income;
    private long cityId;
    private String selfCard;
    /**
     * These profile fields hold numeric codes, not text; several getters use an "is" prefix but
     * still return the stored long.
     */
    private long marriage;
    private long edcation;
    private long profession;
    private long incomeType;
    private long companyType;
    private long workTime;
    private long sixProvident;
    private long sixSocial;
    private long haveCreditCard;
    private long housePropety;
    private long carPropety;
    private long haveLoan;
    private long creditCase;
    private String ticket;

    @Override
    public String toString() {
        // Every field is listed, with strings quoted; income is printed after incomeType instead
        // of in declaration order, and sixSocial appears under the key "sixsocial".
        return "CustomerDTO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", headImg='" + headImg + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex=" + sex +
                ", cityId=" + cityId +
                ", selfCard='" + selfCard + '\'' +
                ", marriage=" + marriage +
                ", edcation=" + edcation +
                ", profession=" + profession +
                ", incomeType=" + incomeType +
                ", income='" + income + '\'' +
                ", companyType=" + companyType +
                ", workTime=" + workTime +
                ", sixProvident=" + sixProvident +
                ", sixsocial=" + sixSocial +
                ", haveCreditCard=" + haveCreditCard +
                ", housePropety=" + housePropety +
                ", carPropety=" + carPropety +
                ", haveLoan=" + haveLoan +
                ", creditCase=" + creditCase +
                ", ticket='" + ticket + '\'' +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Null is stored as "", so getName returns null only if setName was never called.
        this.name = name == null ? "" : name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        // Same null-to-empty rule as setName; getMobile returns null only before the first call.
        this.mobile = mobile == null ? "" : mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        // Unlike name and mobile, a null ticket is stored as null.
        this.ticket = ticket;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        // The city is stored as a numeric id, while City and Province carry their value as a
        // string.
        this.cityId = cityId;
    }

    public String getSelfCard() {
        return selfCard;
    }

    public void setSelfCard(String selfCard) {
        // The card string is stored as given, null included.
        this.selfCard = selfCard;
    }

    public long isMarriage() {
        return marriage;
    }

    public void setMarriage(long marriage) {
        this.marriage = marriage;
    }

    public long getEdcation() {
        return edcation;
    }

    public void setEdcation(long edcation) {
        this.edcation = edcation;
    }

    public long getProfession() {
        return profession;
    }

    public void setProfession(long profession) {
        this.profession = profession;
    }

    public long getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(long incomeType) {
        this.incomeType = incomeType;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        // Income is kept as a string, unlike the other profile fields, which are long codes.
        this.income = income;
    }

    public long getCompanyType() {
        return companyType;
    }

    public void setCompanyType(long companyType) {
        this.companyType = companyType;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public long isSixProvident() {
        return sixProvident;
    }

    public void setSixProvident(long sixProvident) {
        this.sixProvident = sixProvident;
    }

    /**
     * isSixsocial and setSixsocial back the field sixSocial, whose name differs in case from
     * theirs.
     */
    public long isSixsocial() {
        return sixSocial;
    }

    public void setSixsocial(long sixsocial) {
        this.sixSocial = sixsocial;
    }

    public long isHaveCreditCard() {
        return haveCreditCard;
    }

    public void setHaveCreditCard(long haveCreditCard) {
        this.haveCreditCard = haveCreditCard;
    }

    public long getHousePropety() {
        return housePropety;
    }

    public void setHousePropety(long housePropety) {
        this.housePropety = housePropety;
    }

    public long getCarPropety() {
        return carPropety;
    }

    public void setCarPropety(long carPropety) {
        this.carPropety = carPropety;
    }

    public long isHaveLoan() {
        return haveLoan;
    }

    public void setHaveLoan(long haveLoan) {
        this.haveLoan = haveLoan;
    }

    public long getCreditCase() {
        return creditCase;
    }

    public void setCreditCase(long creditCase) {
        this.creditCase = creditCase;
    }
    
}
