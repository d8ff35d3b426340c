/*
 * Callback that receives a registration's success flag and its EventModel.
 */
package com.Listner;

import com.model.EventModel;

public interface RegistrationCallBack {
    void onRegistrationComplete(boolean calBackStatus, EventModel eventModel);
}
