/*
 * A profile card message: the base message plus nickname, avatar path, signature, signature tag,
 * remark and gender, each held in a plain field behind its getter and setter. Saving keeps every
 * base column except content, which is replaced by the packed output of a c_2 built over this
 * message.
 */
package app.im.template;

import android.content.ContentValues;

import com.alibaba.mobileim.channel.message.profilecard.a_2;
import com.alibaba.mobileim.channel.message.profilecard.b_2;
import com.alibaba.mobileim.channel.message.profilecard.c_2;

public class ProfileCardMessage extends BaseMessage implements a_2, b_2 {
    private String nickName;
    private String avatarPath;
    private String mSignature;
    private String profileSignatureTag;
    private String remark;
    private int gender;

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public String getSignature() {
        return mSignature;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public ContentValues toContentValues() {
        // The base map comes first so every shared column is filled before content is swapped.
        ContentValues contentValues = super.toContentValues();
        c_2 packer = new c_2(this);
        // Overwrites the base content value; the mContent field itself is left unchanged.
        contentValues.put("content", packer.packData());
        return contentValues;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void setProfileSignatureTag(String profileSignatureTag) {
        this.profileSignatureTag = profileSignatureTag;
    }

    @Override
    public String getProfileSignatureTag() {
        return profileSignatureTag;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    @Override
    public void setGender(int gender) {
        this.gender = gender;
    }

}
