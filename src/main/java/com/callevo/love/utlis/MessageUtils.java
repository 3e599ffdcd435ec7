/*
 * Filters IM conversations using preferences the user has set for gender and age, and deletes the
 * filtered ones on the server. The list method pairs each conversation with its peer's profile by
 * user ID, sorts it into a kept or a deleted list with the single-profile check, and hands the
 * deleted list to the IM conversation manager. The check reads its switches and the user's own
 * gender and birthday from SPUtils on each call.
 */
package com.callevo.love.utlis;

import com.callevo.love.config.JGApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话过滤
 * */
public class MessageUtils {

    /**
     * Each conversation is matched to the first profile with the same user ID. A conversation with
     * no matching profile goes into neither list: it is left out of the result but is not deleted.
     */
    public  List<V2TIMConversation> messageFiltering(List<V2TIMConversation> v2TIMConversationList, List<V2TIMUserFullInfo> v2TIMUserFullInfoList) {
        List<V2TIMConversation> using = new ArrayList<>();
        List<V2TIMConversation> deleteList = new ArrayList<>();
        for (int index = 0; index < v2TIMConversationList.size(); index++) {
            V2TIMConversation v2TIMConversation = v2TIMConversationList.get(index);
            V2TIMUserFullInfo v2TIMUserFullInfo;
            for (int i = 0; i < v2TIMUserFullInfoList.size(); ) {
                v2TIMUserFullInfo = v2TIMUserFullInfoList.get(i);
                if (v2TIMConversation.getUserID().equals(v2TIMUserFullInfo.getUserID())) {
                    //消息过滤
                    if (messageFiltering(v2TIMUserFullInfo)) {
                        //过滤的会话加入删除列表
                        deleteList.add(v2TIMConversation);
                    } else {
                        //不过滤的会话加入正常列表
                        using.add(v2TIMConversation);
                    }
                    break;
                }
                i++;
            }
        }
        //删除过滤的会话
        if (deleteList.size() > 0) {
            // The delete call is only made when at least one conversation was filtered, and its
            // outcome is only logged.
            deleteConversationList(deleteList);
        }
        return using;

    }

    private void deleteConversationList(List<V2TIMConversation> deleteList) {
        //删除被过滤掉的会话
        List<String> conversationID = new ArrayList<>();
        for (V2TIMConversation v2TIMConversation : deleteList) {
            conversationID.add(v2TIMConversation.getConversationID());
        }
        V2TIMManager.getConversationManager().deleteConversationList(conversationID, true, new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> v2TIMConversationOperationResults) {
                LogUtils.i("onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.i("onError");
            }
        });
    }


    public boolean messageFiltering(V2TIMUserFullInfo v2TIMUserFullInfo) {
        /**
         * 消息过滤
         * */
        boolean driftBottle = SPUtils.get(JGApplication.context, "driftBottle", false);
        boolean genderBoolean = SPUtils.get(JGApplication.context, "genderBoolean", false);
        boolean ageBoolean = SPUtils.get(JGApplication.context, "ageBoolean", false);
        // With all three switches off nothing is filtered. With only driftBottle on, the checks
        // below are passed over and false is still returned.
        if (!driftBottle & !genderBoolean & !ageBoolean) {
            return false;
        }
        //性别过滤
        if (genderBoolean) {
            int gender = v2TIMUserFullInfo.getGender();
            String ownGender = SPUtils.get(JGApplication.context, "gender", "");
            int type;
            // The user's own gender is mapped to the IM gender code (男 to 1, 女 to 2, else 0), so a
            // peer whose gender equals the user's own gender is filtered out.
            if ("男".equals(ownGender)) {
                type = 1;
            } else if ("女".equals(ownGender)) {
                type = 2;
            } else {
                type = 0;
            }
            if (gender == type) {
                return true;
            }
        }
        //年龄过滤
        if (ageBoolean) {
            // The IM birthday is in seconds and is scaled to milliseconds to compare with the
            // user's own yyyy-MM-dd birthday.
            long otherBirthMs = v2TIMUserFullInfo.getBirthday() * 1000L;
            String birthday = SPUtils.get(JGApplication.context, "birthday", "");
            long ownBirthMs = DateUtils.convertToLong(birthday, "yyyy-MM-dd");
            // A peer birthday of 0 or an identical birthday is never filtered by age.
            if (otherBirthMs != 0 && ownBirthMs != otherBirthMs) {

                // The gap is counted in whole 365-day years and rounded down, so 2190 days gives 6
                // and is filtered, while 1826 days gives 5 and is kept.
                long ageGapYears = Math.abs(otherBirthMs - ownBirthMs) / 1000 / 60 / 60 / 24 / 365;
                //年龄差超过5岁
                if (ageGapYears > 5) {

                    return true;

                }
            }
        }


        return false;

    }
}
