/*
 * Presenter with no behaviour beyond BasePresenterImpl; the activity saves the choice itself.
 */
package com.sollavia.nblock.ui.v2_activity.v2timeformat;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class V2TimeFormatPresenter extends BasePresenterImpl<V2TimeFormatContract.View>
        implements V2TimeFormatContract.Presenter {
}
