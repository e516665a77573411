/*
 * Generic factory contract that produces an image object and a video object.
 */
package media;

public interface MediaProvider<Image, Video> {
    Image createImage();

    Video createVideo();

}
