/*
 * Describes a sensor display area that shows a live reading inside a text template, and turns its
 * settings into a SensorPanelType. The setters store the sensor source, the value scaling, the
 * threshold alert and the font and colors, and generate copies them one to one into the panel.
 * draw is only a local preview: it renders the stored content text, placeholder included, with the
 * area font and colors. addExtraInfo rebuilds content around the SENSOR_VALUE placeholder,
 * replacing any earlier template.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.List;

import milato.y2.Y2ResourceManager;
import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Color;
import milato.y2.common.Y2Font;
import milato.y2.common.Y2TextIO;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.message.xml.panel.SensorPanelType;

public class SensorArea extends Area {

	
	/**
	 * Placeholder token that marks where the reading sits in content; the Java literal holds two
	 * percent signs followed by d.
	 */
	public static final String SENSOR_VALUE="%%d";

	public static final int FUNC_UNKNOWN = 0x00; // 未知的
	
	public static final int FUNC_BRIGHTNESS=0x01; //光照
	public static final int FUNC_TEMPERATURE1=0x02; //温度
	public static final int FUNC_TEMPERATURE2=0x03; //温度
	public static final int FUNC_HUMIDITY1=0x04; //湿度
	public static final int FUNC_HUMIDITY2=0x05; //湿度
	public static final int FUNC_SMOKE=0x06; //烟雾
	
	public static final int FUNC_AIR_QUAILTY=0x100; //空气质量
	public static final int FUNC_WIND_SPEED=0x101; //风速
	public static final int FUNC_WIND_DIRECTION=0x102; //风向
	
	public static final int FUNC_NOISE=0x103; //噪音
	
	
	
	
	/**
	 * Sent as the panel's update time; setSyncPeriod keeps it between 5 and 43200.
	 */
	private int syncPeriod;
	private String sensorAddress;
	/**
	 * One of the FUNC_ codes, sent to the panel as its sequence number.
	 */
	private int sensorFuncNo;
	
	private String content;
	private int duration;
	
	private Y2Font font = new Y2Font();
	
	private Color bgColor;
	
	private Color valueColor;
	private ValueUnitType valueUnit;
	
	/**
	 * Sent as the panel's decimal setting.
	 */
	private int valueScale;
	
	/**
	 * Together with valueMultiple, sent as the panel's correction and unit coefficient; neither is
	 * applied to any value here.
	 */
	private BigDecimal valueOffset;
	private BigDecimal valueMultiple;
	private BigDecimal thresholdValue; 
	
	/**
	 * Decides whether the threshold check fires at or above thresholdValue (UP) or at or below it
	 * (DOWN); oocColor becomes the alert font color.
	 */
	private OOCType oocType;
	private Color oocColor; 
	
	public SensorArea(int x, int y, int width, int height) {
		this(x, y, width, height, 100);
	}
	
	/**
	 * Defaults describe a Celsius temperature sensor with a 40.0 UP threshold; content and
	 * valueUnit are set to match, so changing one of them should be checked against the other.
	 */
	public SensorArea(int x, int y, int width, int height, int transparency) {
		super(x, y, width, height, transparency);
		this.sensorAddress="0x0100";
		this.sensorFuncNo=FUNC_TEMPERATURE1;
		this.duration=5;
		this.syncPeriod=5;
		this.bgColor=Color.black;
		
		this.content="%%d C";
		this.valueScale=1;
		this.valueColor=Color.GREEN;
		this.valueUnit=ValueUnitType.TEMP_C;
		this.valueMultiple=new BigDecimal("1.0");
		this.valueOffset=new BigDecimal("0.0");
		
		this.thresholdValue=new BigDecimal("40.0");
		this.oocType=OOCType.UP;
		this.oocColor=Color.RED;
		
	}
	
	public int getSyncPeriod() {
		return syncPeriod;
	}

	/**
	 * 同步周期，取值范围从5秒到43200秒。
	 * @param syncPeriod
	 */
	public void setSyncPeriod(int syncPeriod) {
		// Clamps rather than rejects: 3 becomes 5 and 50000 becomes 43200.
		this.syncPeriod = Math.min(Math.max(syncPeriod, 5), 43200);
	}
	
	public ValueUnitType getValueUnit() {
		return valueUnit;
	}

	public void setValueUnit(ValueUnitType unit) {
		this.valueUnit = unit;
	}

	public String getSensorAddress() {
		return sensorAddress;
	}

	public void setSensorAddress(String sensorAddress) {
		this.sensorAddress = sensorAddress;
	}

	public int getSensorFuncNo() {
		return sensorFuncNo;
	}

	public void setSensorFuncNo(int sensorFuncNo) {
		this.sensorFuncNo = sensorFuncNo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Replaces the whole template, for example pre "T=" and post " C" give "T=%%d C", and two
	 * nulls give just the placeholder.
	 */
	public void addExtraInfo(String pre, String post) {
		if (pre != null) {
			this.content = pre + SENSOR_VALUE;
		} else {
			this.content = SENSOR_VALUE;
		}
		if (post != null) {
			this.content += post;
		}
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public Y2Font getFont() {
		return font;
	}

	public void setFont(Y2Font font) {
		this.font = font;
	}

	public Color getBgColor() {
		return bgColor;
	}

	public void setBgColor(Color bgColor) {
		this.bgColor = bgColor;
	}

	public Color getValueColor() {
		return valueColor;
	}

	public void setValueColor(Color valueColor) {
		this.valueColor = valueColor;
	}

	
	public int getValueScale() {
		return valueScale;
	}

	public void setValueScale(int valueScale) {
		this.valueScale = valueScale;
	}

	public BigDecimal getThresholdValue() {
		return thresholdValue;
	}

	public void setThresholdValue(BigDecimal thresholdValue) {
		this.thresholdValue = thresholdValue;
	}

	public OOCType getOocType() {
		return oocType;
	}

	public void setOocType(OOCType oocType) {
		this.oocType = oocType;
	}

	public Color getOocColor() {
		return oocColor;
	}

	public void setOocColor(Color oocColor) {
		this.oocColor = oocColor;
	}

	public BigDecimal getValueOffset() {
		return valueOffset;
	}

	public void setValueOffset(BigDecimal valueOffset) {
		this.valueOffset = valueOffset;
	}

	public BigDecimal getValueMultiple() {
		return valueMultiple;
	}

	public void setValueMultiple(BigDecimal valueMultiple) {
		this.valueMultiple = valueMultiple;
	}
	
	
	public String getSENSOR_VALUE() {
		return SENSOR_VALUE;
	}

	@Override
	public void draw(Graphics2D g2d, int drawX, int drawY) {
		// A fresh Y2TextIO sized to the area is built on every call, so the font and color changes
		// made here affect only this preview.
		Y2TextIO tio=new Y2TextIO(this.getWidth(),this.getHeight());
		tio.setFont(font);
		tio.setForeground(this.valueColor);
		tio.setBackground(this.bgColor);
		List<BufferedImage> images=tio.horizontalMoving(this.content,AlignmentType.CENTER);
		
		// Only the first frame of the scroll sequence is drawn; if the text yields no frames,
		// nothing is painted.
		if(images.size()>0){
			g2d.drawImage(images.get(0), drawX, drawY, null);
		}
	}

	/**
	 * Codes are repeated across groups (COMMON, TEMP_C, WATER_ALARM and AQI_PM025 all use 0x00),
	 * so a code means something only together with the sensor function; generate sends the code
	 * alone.
	 */
	public enum ValueUnitType{
		COMMON(0x00), // 公共单位
		
		TEMP_C(0x00), // ℃ 摄氏度
		TEMP_F(0x01), // ℉ 华氏度
		
		WATER_ALARM(0x00), // 有水无水报警
		WATER_LEVEL(0x01), // 水位
		
		AQI_PM025(0x00), // PM2.5
		AQI_PM100(0x01), // PM10
		;
		
		public final int value;
		
		private ValueUnitType(int value) {
			this.value=value;
		}
		
		
	}

	public enum OOCType{
		UP(0x00),  //当前浓度>=阀值时，设置警告浓度值
		
		DOWN(0x01), //当前浓度<=阀值时，设置警告浓度值
		;
		
		public final int value;
		
		private OOCType(int value){
			this.value=value;
		}
		
		
	}


	@Override
	public PanelType generate(Y2ResourceManager mgr) throws Exception {
		// These metrics come from a new Y2TextIO of the area size and are used only to place the
		// text baseline vertically.
		FontMetrics fm=new Y2TextIO(this.getWidth(),this.getHeight()).getFontMetrics();
		
		SensorPanelType panelType = new SensorPanelType();
		panelType.setX(this.getX());
		panelType.setY(this.getY());
		
		panelType.setWidth(this.getWidth());
		panelType.setHeight(this.getHeight());
		panelType.setTransparency(this.getTransparency());
		
		
		// Every sensor panel is generated with z-order 0, whatever its position among other areas.
		panelType.setZOrder(0);
		
		panelType.setSensorAddress(this.sensorAddress);
		panelType.setSequence(this.sensorFuncNo);
		
		panelType.setBgColor(Y2Color.toString(this.bgColor));
		panelType.setDuration(this.duration);
		panelType.setUpdateTime(this.syncPeriod);
		
		
		panelType.setContent(this.content);
		panelType.setContentX(1);
		// Centers the line vertically: with height 32, a font height of 16, ascent 12 and leading
		// 0, the baseline is 12 + 0 + (32 - 16) / 2 = 20.
		panelType.setContentY(fm.getAscent()+fm.getLeading()+(this.getHeight()-fm.getHeight())/2);
		
		panelType.setDecimal(this.valueScale);
		// Needs a non-null valueUnit; like oocType below, it is dereferenced without a check.
		panelType.setUnitType(this.valueUnit.value);
		panelType.setUnitCofficient(this.valueMultiple);
		panelType.setCorrection(this.valueOffset);
		
		
		panelType.setThreshMode(this.oocType.value);
		panelType.setThreshValue(this.thresholdValue);
		panelType.setThreshFontColor(Y2Color.toString(this.oocColor));
		
		
		panelType.setFontAttributes(this.font.getStyle().result());
		panelType.setFontColor(Y2Color.toString(this.valueColor));
		panelType.setFontName(this.font.getName());
		panelType.setFontSize(this.font.getSize());
		panelType.setFontSizeType(this.font.getSizeType().value);
		
		return panelType;
	}
}
