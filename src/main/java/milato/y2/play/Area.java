/*
 * Keeps two rectangles for a display area: the outer rectangle as given, and an inner content
 * rectangle that is shrunk on every side by the border width whenever a border is set.
 * enableBorder and disableBorder change the AreaBorderStyle and then call resize, which recomputes
 * the inner rectangle. Subclasses build their content panel from the inner rectangle through
 * apply, while generateBorder builds a separate border panel from the outer one. preview paints
 * the subclass's draw output and the border onto a black image the size of the outer rectangle.
 */
package milato.y2.play;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import milato.y2.Y2ResourceManager;
import milato.y2.message.xml.panel.BorderPanelType;
import milato.y2.message.xml.panel.PanelType;
import milato.y2.res.Resources;

/**
 * <b>Description:<b><br>
 * <p>
 * 区域的封装类，各类具体区域的基类。
 * <ul>
 * <li>区域可进一步设定边框</li>
 * </ul>
 * </p>
 */
public abstract class Area {

    /**
     * _x, _y, _width and _height hold the outer rectangle, border included; x, y, width and height
     * below hold the inner content rectangle that resize derives from it.
     */
    private int _x;

    private int _y;

    private int _width;

    private int _height;

    private int x;

    private int y;

    private int width;

    private int height;

    private int transparency;

    private AreaBorderStyle borderStyle;

    public Area(int x, int y, int width, int height, int transparency) {
        this._x = x;
        this._y = y;
        this._width = width;
        this._height = height;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // Transparency is clamped to 0..100 here and in setTransparency, so 150 becomes 100 and -5
        // becomes 0.
        this.transparency = Math.max(0, Math.min(100, transparency));
    }

    public int getOrigX() {
        return this._x;
    }

    public int getOrigY() {
        return this._y;
    }

    public int getOrigWidth() {
        return this._width;
    }

    public int getOrigHeight() {
        return this._height;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getTransparency() {
        return this.transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = Math.max(0, Math.min(100, transparency));
    }

    /**
     * Returns the new style so callers can chain its setters. If loading the image or building the
     * style throws, any earlier border is also dropped and null is returned. The style is assigned
     * before resize because resize reads its border width.
     */
    public AreaBorderStyle enableBorder(int no) {
        try {
        	BufferedImage image = Resources.border(no);
            this.borderStyle = new AreaBorderStyle(0, image, this);
            this.resize();
            return this.borderStyle;
        } catch (Exception ex) {
            this.disableBorder();
            return null;
        }
    }

    public void disableBorder() {
        this.borderStyle = null;
        this.resize();
    }

    public boolean hasBorder() {
        return this.borderStyle != null;
    }

    /**
     * The border panel takes the outer rectangle at z order 0, while content panels take the inner
     * rectangle through apply; with no border set this returns null.
     */
    public BorderPanelType generateBorder(Y2ResourceManager mgr) throws Exception {
        if (this.borderStyle == null) {
            return null;
        }
        BorderPanelType panel = new BorderPanelType();
        panel.setX(this._x);
        panel.setY(this._y);
        panel.setWidth(this._width);
        panel.setHeight(this._height);
        panel.setTransparency(this.transparency);
        panel.setZOrder(0);
        panel.getUnits().add(this.borderStyle.generate(mgr));

        return panel;
    }

    /**
     * 返回内容预览实体图片
     * 
     * @return 播放效果预览图片
     */
    public BufferedImage preview() {
        BufferedImage image = new BufferedImage(this.getOrigWidth(), this.getOrigHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = image.createGraphics();
        g2d.setColor(Color.black);
        g2d.fillRect(0, 0, this.getOrigWidth(), this.getOrigHeight());
        // With a border, content is drawn offset by the border width so it lands inside the frame,
        // and the border is then painted over the outer edges.
        if (this.borderStyle != null) {
            this.draw(g2d, this.borderStyle.getBorderWidth(),
                    this.borderStyle.getBorderWidth());
            this.borderStyle.draw(g2d, 0, 0, this.getOrigWidth(), this.getOrigHeight());
        } else {
            this.draw(g2d, 0, 0);
        }

        return image;
    }

    public abstract void draw(Graphics2D g2d, int drawX, int drawY);

    public abstract PanelType generate(Y2ResourceManager mgr) throws Exception;

    /**
     * Shrinks the outer rectangle by the border width on each side: outer (0,0,100,50) with a
     * border of 4 gives inner (4,4,92,42).
     */
    protected void resize() {
        if (this.borderStyle != null) {
            int w = this.borderStyle.getBorderWidth();
            this.width = this._width - 2 * w;
            this.height = this._height - 2 * w;
            this.x = this._x + w;
            this.y = this._y + w;
        } else {
            this.width = this._width;
            this.height = this._height;
            this.x = this._x;
            this.y = this._y;
        }
    }

    /**
     * The inverse of resize(): it takes a new inner size and grows the outer size by twice the
     * border width, so inner 80x16 with a border of 4 gives outer 88x24; neither position pair is
     * touched.
     */
    protected void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.borderStyle != null) {
            int w = this.borderStyle.getBorderWidth();
            this._width = width + 2 * w;
            this._height = height + 2 * w;
        } else {
            this._width = width;
            this._height = height;
        }
    }

    /**
     * Copies the inner rectangle and the transparency onto a content panel for use by subclass
     * generate methods.
     */
    protected void apply(PanelType panel) {
        panel.setX(this.x);
        panel.setY(this.y);
        panel.setWidth(this.width);
        panel.setHeight(this.height);
        panel.setTransparency(this.transparency);
    }

    @Override
    public String toString() {
        return String.format("%s(%s,%s,%s,%s)",
                getClass().getSimpleName(),
                getX(),
                getY(),
                getWidth(),
                getHeight());
    }
}
