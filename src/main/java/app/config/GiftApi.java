/*
 * Builds each endpoint address at class load by appending a path under "app/" to ApiUrls.BASE_URL,
 * so all of them follow the base the app uses.
 */
package app.config;

/**
 * The gift and course endpoints, on the same base URL as ApiUrls.
 */
public class GiftApi {

    public static final String COURSE_LIST_URL = ApiUrls.BASE_URL + "app/courseList";
    public static final String COURSE_SECTION_URL = ApiUrls.BASE_URL + "app/courseSection";
    public static final String COURSE_TYPE_URL = ApiUrls.BASE_URL + "app/courseType";
    /**
     * Unlike its neighbours this name has no _URL suffix, but the value is built the same way.
     */
    public static final String GET_GUARD_GIFT_LIST = ApiUrls.BASE_URL + "app/getGuardGiftList";
    public static final String MENTOR_COURSE_URL = ApiUrls.BASE_URL + "app/mentorCourse";
    public static final String MENTOR_LIST_URL = ApiUrls.BASE_URL + "app/mentorList";
    public static final String TRAVEL_LIST_URL = ApiUrls.BASE_URL + "app/travelList";
}
