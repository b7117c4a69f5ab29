/*
 * Keeps the remembered login phones and their saved passwords in the "settings" SharedPreferences,
 * looks up local users in T_USER, and starts network logins on a worker thread. The phone list is
 * read once, lazily, from the comma-joined "LoginPhones" key. savePhone and removePhone then
 * change that in-memory list and write it back, so the list and the stored string only stay in
 * step through them. Each phone's password is stored under a key equal to the phone itself.
 * loginAsync passes LoginRequester's result to the listener on that worker thread.
 */
package com.ixsalia.smartorder.login

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.crypto.HexDigest
import app.database.DatabaseHelper
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Arrays

class AccountRepository(context: Context){
    /**
     * onResult is called on the thread started by loginAsync, not on the caller's thread.
     */
    interface LoginResultListener {
        fun onResult(result: String)
    }

    companion object {
        /**
         * Used both to join and to split the stored list, so a phone containing a comma would come
         * back as two entries.
         */
        private var SEP = ","

        @JvmField
        val FALSE = "-1"
    }

    private val databaseHelper: DatabaseHelper
    /**
     * Held weakly so the repository does not keep the context alive; loginAsync must handle it
     * having been cleared.
     */
    private val mContext: WeakReference<Context>
    private var preferences: SharedPreferences? = null

    init {
        mContext = WeakReference<Context>(context)
        databaseHelper = DatabaseHelper.getInstance(context)
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    }

    /**
     * Gives "" for a phone saved without remembering its password, and null for a phone never
     * saved.
     */
    fun getSavedPassword(sPhone: String): String? {
        return preferences?.getString(sPhone, null)
    }

    fun removePhone(sPhone: String) {
        if (listPhones.contains(sPhone)) {
            listPhones.remove(sPhone)
        }
        if (userPhonesInfo.has(sPhone)) {
            userPhonesInfo.remove(sPhone)
        }
        // Rewrites the phone list only; the password stored under the phone key is left in place.
        preferences!!.edit().putString("LoginPhones", joinPhones(listPhones)).commit()
    }

    /**
     * Returns the live list, not a copy, so changes made by callers are written by the next save
     * or remove.
     */
    val phoneList: ArrayList<String>?
        get() = listPhones

    /**
     * Moves the phone to the front, e.g. [a, b] with savePhone(b) becomes [b, a], so the latest
     * phone comes first.
     */
    fun savePhone(sPhone: String, sPassword: String, remenber: Boolean) {
        if (listPhones.contains(sPhone)) {
            listPhones.remove(sPhone)
        }

        listPhones.add(0, sPhone)

        preferences!!.edit().putString("LoginPhones", joinPhones(listPhones)).commit()
        // Stores "" rather than removing the key, so getSavedPassword then returns "" instead of
        // null.
        preferences!!.edit().putString(sPhone, if (remenber) sPassword else "").commit()

    }

    /**
     * 按手机号和密码（明文或md5密码）查找本地用户
     *
     * @param userPhone    用户手机
     * @param userPassword 用户密码
     *
     * @return 找到的用户，未找到或已删除时为 null
     */
    fun findUser(userPhone: String, userPassword: String): Account? {
        // Set inside the lambda; it stays null if no row is found or the row is flagged.
        var account: Account? = null
        databaseHelper.writableDatabase.use(db@{ db ->
            val encryptedPwdCount = 32
            var sEncryptedPassword = ""
            if (userPassword.length == encryptedPwdCount) {//判断密码是否加密，若已加密则直接使用
                sEncryptedPassword = userPassword
            } else {
                sEncryptedPassword = HexDigest.digestHex(userPassword)
            }
            // The order matches the two OR'd clauses: the first compares the password as given,
            // the second its digest, so a row storing either form matches.
            val param = arrayOf(userPhone, userPassword, userPhone, sEncryptedPassword)
            db.rawQuery("""
        select _id, nShopID, nUserRole, nDeletionFlag
        from T_USER
        where ((sUserPhone=? and sUserPassword=?) or (sUserPhone=? and sUserPassword=?))
        """, param).use { cursor ->
                if (!cursor.moveToFirst()) {//未找到用户
                    // return@db leaves only the use block; the database is still closed and null
                    // is returned.
                    return@db;
                }
                // Only the first matching row is checked.
                if (cursor.getLong(cursor.getColumnIndex("nDeletionFlag")) == 170001L) {//用户已删除
                    return@db;
                }
                account = Account(
                        userPhone,
                        userPassword,
                        cursor.getLong(cursor.getColumnIndex("nShopID")),
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("nUserRole")))
            }
        })
        return account
    }

    fun loginAsync(sPhone: String, sPwd: String, callback: LoginResultListener) {
        Thread {
            // The context is resolved on the worker thread when it runs, not when loginAsync is
            // called.
            val context = mContext.get()
            if (context != null) {
                val requester = LoginRequester(context)
                val result = requester.login(sPhone, sPwd)
                callback.onResult(result)
            } else {
                // This is thrown on the worker thread, and the listener is never called.
                throw Exception(mContext.javaClass.canonicalName + " object is null.")
            }
        }.start()
    }

    private val listPhones: ArrayList<String> by lazy {
        // A missing or empty key gives an empty list.
        splitPhones(preferences?.getString("LoginPhones", "")!!)
    }

    private val userPhonesInfo: JSONObject by lazy {
        val userInfo = preferences?.getString("userPhonesInfo", null)
        if (userInfo == null) {
            JSONObject()
        } else {
            try {
                // Text that does not parse as JSON falls back to an empty object.
                JSONObject(userInfo)
            } catch (e: JSONException) {
                e.printStackTrace()
                JSONObject()
            }
        }
    }

    private fun splitPhones(s: String): ArrayList<String> {
        // e.g. "a,b," splits to [a, b, ""], and dropLastWhile trims it to [a, b]; an empty string
        // skips splitting.
        return if (TextUtils.isEmpty(s)) {
            ArrayList()
        } else ArrayList(Arrays.asList(
                *s.split(SEP.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))

    }

    /**
     * e.g. [a, b] gives "a,b"; null or empty gives "".
     */
    private fun joinPhones(list: ArrayList<String>?): String {
        if (list == null || list.size == 0) {
            return ""
        }
        return list.joinToString(SEP)
    }

}
