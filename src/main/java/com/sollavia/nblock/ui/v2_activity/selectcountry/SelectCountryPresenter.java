/*
 * Presenter for the country-selection screen, with no behavior beyond BasePresenterImpl.
 */
package com.sollavia.nblock.ui.v2_activity.selectcountry;

import com.sollavia.nblock.mvp.BasePresenterImpl;

public class  SelectCountryPresenter extends BasePresenterImpl<SelectCountryContract.View> implements
        SelectCountryContract.Presenter {

}
