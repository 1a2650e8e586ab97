package de.obvara.cwt.image;

/**
 * A special option that may modify the behaviour of the conversion.
 * 
 */
public interface ImageConvertOption {

}
