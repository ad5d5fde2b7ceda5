/*
 * Lists eleven selectable hours, each with a numeric status from 1 to 11 and a label. getStatus
 * turns a stored status number back into its constant.
 */
package net.pridelor.apps.k24.model;

public enum Hours {

    AM10(1,"10 الصبح"),
    AM11(2,"11 الصبح"),
    PM12(3,"12 الظهر"),
    PM1(4,"1 الظهر"),
    PM2(5,"2 الظهر"),
    PM3(6,"3 العصر"),
    PM4(7,"4 العصر"),

    PM5(8,"5 المغرب"),
    PM6(9,"6 المغرب"),
    PM7(10,"7 العشاء"),
    PM8(11,"8 العشاء")

    ;

    private int color;
    private int visibility;
    private int status;
    private String title;

    /**
     * Only status and title are set here.
     */
    private Hours(int status, String title) {
        this.status = status;
        this.title = title;
    }

    /**
     * Compares the argument with each constant's status in declaration order and returns the first
     * match, or null for any value outside 1 to 11. For example, getStatus(3) gives PM12, and
     * getStatus(0) gives null, so callers must check before using the result.
     */
    public static final Hours getStatus(int status) {

        return status == AM10.status ? AM10 :
                status == AM11.status ? AM11 :
                status == PM12.status ? PM12 :
                status == PM1.status ? PM1 :
                status == PM2.status ? PM2 :
                status == PM3.status ? PM3 :
                status == PM4.status ? PM4 :
                status == PM5.status ? PM5 :
                status == PM6.status ? PM6 :
                status == PM7.status ? PM7 :
                status == PM8.status ? PM8 :
                null;

    }

    public int getColor() {
        return color;
    }

    public int getVisibility() {
        return visibility;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the label instead of the constant name, so any display built from toString shows the
     * label text.
     */
    @Override
    public String toString() {
        return title;
    }
}
