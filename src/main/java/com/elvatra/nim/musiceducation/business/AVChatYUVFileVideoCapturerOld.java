/*
 * Declares an empty class with no fields or methods.
 */
package com.elvatra.nim.musiceducation.business;

public class AVChatYUVFileVideoCapturerOld {
}
