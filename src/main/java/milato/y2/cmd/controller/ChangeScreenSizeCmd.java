/*
 * Sends a request that sets the screen width, height and rotation: the constructors store the
 * values, and accept posts them through the controller and reads a simple reply.
 */
package milato.y2.cmd.controller;

import milato.y2.Y2Controller;
import milato.y2.Y2Exception;
import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.message.controller.SetScreenSizeInput;

public class ChangeScreenSizeCmd
		extends Y2ReqCmd<Object> {
	private int w;
	private int h;
	private int screenRotation;
	
	/**
	 * 
	 * @param w 宽
	 * @param h 高
	 */
	public ChangeScreenSizeCmd(int w,int h) {
		this.w=w;
		this.h=h;
		setScreenRotation(0);
	}

	/**
	 * 
	 * @param w 宽
	 * @param h 高
	 * @param screenRotation 旋转度数(0-360)
	 */
	public ChangeScreenSizeCmd(int w,int h,int screenRotation) {
		this.w=w;
		this.h=h;
		// Rotation is clamped to 0..360, so -90 becomes 0 and 450 becomes 360; width and height
		// are not checked.
		setScreenRotation(Math.min(Math.max(screenRotation,0), 
			360));
	}
	
	@Override
	public Y2ReplyCmd<Object> accept(Y2Controller y2c) 
			throws Y2Exception {
		SetScreenSizeInput input=new SetScreenSizeInput(this.w,
			this.h,this.screenRotation);
		return y2c.replySimple(y2c.post(input));
	}

	/**
	 * 
	 * @return 旋转角度（0~360）
	 */
	public int getScreenRotation() {
		return screenRotation;
	}

	/**
	 * 
	 * @param screenRotation 旋转角度（0~360）
	 */
	public void setScreenRotation(int screenRotation) {
		this.screenRotation = screenRotation;
	}

}
