/*
 * Login and profile-completeness checks. A user counts as logged in when JGApplication's access
 * token is non-empty. The message variant shows a dialog that leads to LoginActivity when there is
 * no token. Completeness is checked two ways. determineTheData tests 23 fields of a server
 * profile, including 7 mate-selection fields. isTheDataPerfect tests six values cached in
 * SharedPreferences and prompts the user to open PersonalInfoActivity when any of them is missing.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.ui.activity.user.PersonalInfoActivity;
import com.callevo.love.view.dialog.TipsLogInDialog;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;

public class CheckLoginDialog {



	/**
	 * Returns true only when every field is non-empty, and stops at the first empty one. dataBean
	 * and its getMateSelection() must be non-null, or the calls throw.
	 */
	public static boolean determineTheData(UserDetailsBean.DataBean dataBean) {

		if (StringUtils.isEmpty(dataBean.getName())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getAvatarUrl())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getBirthday())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getGender())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getHeight())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getZodiac())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getDistrict())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getExpectedMarriageTime())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getWorkingAndLivingIn())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getNation())) {
			return false;
		} else if(StringUtils.isEmpty(dataBean.getAnnualIncome())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getWithOrWithoutChildren())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMaritalStatus())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getIndustry())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getWechatNumber())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMarriageProclamation())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMateSelection().getAge())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMateSelection().getHeight())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMateSelection().getAnnualIncome())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMateSelection().getWorkingAndLivingIn())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMateSelection().getDistrict())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMateSelection().getMarriageHistory())) {
			return false;
		} else if (StringUtils.isEmpty(dataBean.getMateSelection().getWithOrWithoutChildren())) {
			return false;
		}
		return true;
	}


	/**
	 * The return value is inverted from what the name suggests. It is true when the profile is
	 * incomplete and the completion prompt was shown. It is false either when the user is not
	 * logged in, and the login dialog was shown, or when all six values are present.
	 */
	public static boolean isTheDataPerfect(Activity activity) {
		if (!againJudgeLogin(activity, "请先登录/注册了再修改信息。")) {
			return false;
		}
		// These are the values last stored under these keys in SharedPreferences, not a fresh
		// server profile, so they are only as current as the last save.
		String avatarUrl = SPUtils.get(activity, "avatarUrl", "");

		String name = SPUtils.get(activity, "name", "");
		String gender = SPUtils.get(activity, "gender", "");
		String height = SPUtils.get(activity, "height", "");
		String district = SPUtils.get(activity, "district", "");
		String zodiac = SPUtils.get(activity, "zodiac", "");

		if (StringUtils.isEmpty(avatarUrl)
				|| StringUtils.isEmpty(name)
				|| StringUtils.isEmpty(gender)
				|| StringUtils.isEmpty(height)
				|| StringUtils.isEmpty(district)
				|| StringUtils.isEmpty(zodiac)) {
			HintPerfectInfo(activity);
			return true;
		}
		return false;
	}

    /**
     * 做弹出框的提示信息
     */
	public static void HintPerfectInfo(Activity activity) {
        GeneralDialog generalDlg = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        generalDlg.setContentTxt("您尚未完善资料，请先完善！");
        generalDlg.setYesTxt("立即完善");
        generalDlg.setCureTxt("稍后再去");
        // OK dismisses the dialog and opens PersonalInfoActivity. Cancel only dismisses it, and
        // the caller has already received true either way.
        generalDlg.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            // 跳转界面去更改资料界面
            Intent intent = new Intent(activity, PersonalInfoActivity.class);
            activity.startActivity(intent);
        });
        generalDlg.setOnCureButtonClickListener(new GeneralDialog.OnCureButtonClickListener() {
            @Override
            public void OnCureButtonClickListener(GeneralDialog dialog) {
                dialog.dismiss();
            }
        });
        generalDlg.show();
	}





	/**
	 * Checks the token with no UI, unlike the overload below.
	 */
	public static boolean againJudgeLogin(Context context) {

		Log.e("会员登录", "" + !StringUtils.isEmpty(JGApplication.getAccess_token()));
		return !StringUtils.isEmpty(JGApplication.getAccess_token());
	}


	/**
	 * 	再次判断登录情况
	 */
	public static boolean againJudgeLogin(Context context,String message) {

		// When there is no token, the login dialog is shown and false is returned, so callers
		// should stop the guarded action.
		if (StringUtils.isEmpty(JGApplication.getAccess_token())) {
			exitDialog(context, message);
			return false;
		}else {
			return true;
		}
	}

	/**
	 * 提示登录的弹出框
	 */
	public static void exitDialog(Context context,String message) {
		TipsLogInDialog logInDialog = new TipsLogInDialog(context);
		logInDialog.setContentTxt(message);
		// Only the OK button is wired here. It closes the dialog and opens LoginActivity on top of
		// the current screen.
		logInDialog.setOnSureButtonClickListener(dialog -> {
			dialog.dismiss();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		});
		logInDialog.show();
	}

}
