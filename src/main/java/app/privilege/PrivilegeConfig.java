/*
 * Holds one user's price-privilege limits and maps them to and from stored JSON through Moshi,
 * using the names given in @Json. The rules in this package read limitType 1 as a cap on the
 * privilege value and limitType 0 as a cap on the bill's unpaid amount.
 */
package app.privilege;

import com.squareup.moshi.Json;

public class PrivilegeConfig {

    //是否允许修改价格限制
    @Json(name = "hasPrivilegeLimitation")
    public final boolean hasPrivilegeLimitation;

    //是否允许修改会员价格/折扣
    @Json(name = "isModifyMemberPrivilegeAllowed")
    public final boolean isModifyMemberPrivilegeAllowed;

    //限制类型
    @Json(name = "limitType")
    public final short limitType;

    //限制金额/百分比
    @Json(name = "limitAmount")
    public final double limitAmount;

    /**
     * All fields are final, so a changed setting needs a new instance.
     */
    public PrivilegeConfig(boolean hasPrivilegeLimitation, boolean isModifyMemberPrivilegeAllowed, short limitType, double limitAmount) {
        this.hasPrivilegeLimitation = hasPrivilegeLimitation;
        this.isModifyMemberPrivilegeAllowed = isModifyMemberPrivilegeAllowed;
        this.limitType = limitType;
        this.limitAmount = limitAmount;
    }
}
