/*
 * Callback through which a selected TextLayer is handed to a listener.
 */
package app.text;

public interface TextSelectListener {

    void onTextSelected(TextLayer textLayer);

}
