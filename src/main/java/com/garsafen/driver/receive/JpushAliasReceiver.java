/*
 * Forwards each alias-operation result JPush delivers to the shared TagAliasOperatorHelper
 * instance, with the context and message unchanged. No other receiver callback is overridden.
 */
package com.garsafen.driver.receive;

import android.content.Context;

import com.garsafen.driver.utils.TagAliasOperatorHelper;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * JPush's results of alias operations, handed on to TagAliasOperatorHelper.
 */
public class JpushAliasReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, message);
    }
}
