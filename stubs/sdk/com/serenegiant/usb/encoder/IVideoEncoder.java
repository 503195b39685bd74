// Stand-in for UVCCamera's video encoder type (com.serenegiant.usb.encoder.IVideoEncoder).
package com.serenegiant.usb.encoder;

public interface IVideoEncoder {
}
