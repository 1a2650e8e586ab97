package de.obvara.cwt.image;

/**
 * The meta data of an image container.
 */
public class ImageMetadata {

}
