package com.talletia.channel.fragment;

import com.talletia.channel.activity.VisitRecordActivity;

/**
 * The boss's tab of his salesmen's visits not commented yet (the first page of VisitRecordActivity): the
 * visits filtered by the activity's search key, a visit commented from the popup of its row, as in
 * AllVisitFragment1 for the salesman's own visits.
 */
public class AllVisitFragment extends AllVisitFragment1 {

    @Override
    protected String searchKey() {
        return ((VisitRecordActivity) getActivity()).search_key;
    }

    @Override
    protected String visitsUrl() {
        return "http://203.0.113.10:8604/customerManagement/getAllCourierVisitingRecordOfBoss.do";
    }
}
