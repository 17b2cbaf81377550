/*
 * Callback reporting the step number of a newly selected page.
 */
package app.listener;

public interface PageListener {
    void onPageSelected(int step);
}
