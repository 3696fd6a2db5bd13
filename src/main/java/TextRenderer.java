import javax.microedition.lcdui.Graphics;

// Draws the game's text in the font the canvas has set: white, or yellow for the highlighted item.
final class TextRenderer {
    static final int HIGHLIGHT = 0;
    static final int NORMAL = 1;

    private int mode = NORMAL;

    void setMode(int mode) {
        this.mode = mode;
    }

    void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawStyled(g, text, x, y, anchor, 0, mode);
    }

    // color 0 takes the mode's own color
    static void drawStyled(Graphics g, String text, int x, int y, int anchor, int color, int mode) {
        g.setColor(color != 0 ? color : (mode == HIGHLIGHT ? 0xFFFF00 : 0xFFFFFF));
        g.drawString(text, x, y, anchor);
    }
}
