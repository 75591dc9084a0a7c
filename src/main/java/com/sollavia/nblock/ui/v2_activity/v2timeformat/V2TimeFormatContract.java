/*
 * Groups the empty Presenter and View interfaces linking the time format activity to its
 * presenter.
 */
package com.sollavia.nblock.ui.v2_activity.v2timeformat;

import com.sollavia.nblock.mvp.BasePresenter;
import com.sollavia.nblock.mvp.BaseView;

public class V2TimeFormatContract {

    interface Presenter  extends BasePresenter<View>{

    }
    interface View extends BaseView{

    }
}
