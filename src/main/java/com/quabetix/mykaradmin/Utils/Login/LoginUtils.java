/*
 * Keeps the signed-in user in the private userInfo preferences file. addLoginer writes uid, mobile
 * and gid, and isLogin and isPassVerify read them back. exitLogin blanks uid and mobile and
 * empties the cookie file. The same file also holds the first-run flag, and every write uses
 * commit, so it is stored before the method returns.
 */
package com.quabetix.mykaradmin.Utils.Login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.quabetix.mykaradmin.protocol.USER;

public class LoginUtils {
    public static boolean isLogin(Context context){
        boolean islogin=false;
        SharedPreferences shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        // A missing uid reads as empty, so a user counts as logged in only after addLoginer has
        // stored a non-empty uid and before exitLogin blanks it.
        if(!shared.getString("uid", "").equals("")){
            islogin = true;
        }
        return islogin;
    }

    public static boolean isPassVerify(Context context){
        boolean isPass = false;
        SharedPreferences shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // An absent gid defaults to 4, so only a stored gid of exactly 11 passes; exitLogin leaves
        // gid as it was stored.
        if(shared.getInt("gid",4)==11){
            isPass = true;
        }
        return isPass;
    }

    public static boolean exitLogin(Context context){
        SharedPreferences shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putString("uid","");
        editor.putString("mobile","");
        editor.commit();
        context.getSharedPreferences("cookie", Context.MODE_PRIVATE).edit().clear().commit();
        return false;
    }

    public static void addLoginer(Context context,USER user){
         SharedPreferences shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        // uid is turned into text by string concatenation, whatever its type, and isLogin later
        // compares that text against the empty string.
        editor.putString("uid",user.uid+"");
        editor.putString("mobile",user.mobile);
        editor.putInt("gid",user.gid);
        editor.commit();
    }

    public static boolean isFirstRun(Context context){
        // Reads true until addFirstRunState has stored a value.
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("isFirstRun", true);
    }

    public static void addFirstRunState(Context context,boolean isFirstRun){
        SharedPreferences shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putBoolean("isFirstRun",isFirstRun);
        editor.commit();
    }
}
