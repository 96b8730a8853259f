/*
 * Shows a fixed disclaimer paragraph on the about screen and turns its keys and taps into either a
 * return to the owning menu or a request to open an ad link. drawAbout wraps the text with
 * wrapText on every paint and shifts it by the owner's topOffset. It marks each ad slot whose
 * image is present with a thin yellow bar, then draws the back button. handlePointer maps screen
 * regions onto handleKey codes, or sets the menu screen id directly.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutCanvas {

    // screen values
    int height = Config.screenHeight;
    private int width = Config.screenWidth;
    // local values
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * textY and lineIndex are fields, but drawAbout resets both at its start, so they carry
     * nothing from one paint to the next.
     */
    private int textY;

    private String[] wrappedLines;
    private String aboutText = "This app is for fun and entertainment based on Run & Jump. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    private int lineIndex;
    private MainMenu owner;

    public AboutCanvas(MainMenu owner) {
        this.owner = owner;
    }

    final void drawAbout(Graphics g) {
        g.setColor(255, 255, 255);
        // The text is re-wrapped on every paint, so the text is measured again on each frame.
        wrappedLines = wrapText(aboutText, textFont, width);
        // The text starts 5 px below the top ad line at 50 - topOffset, so the two move together.
        textY = 55 - owner.topOffset;
        lineIndex = 0;
        g.setFont(textFont);
        while (lineIndex < wrappedLines.length) {
            // MIDP treats anchor 0 as TOP | LEFT, so textY is the top edge of each line.
            g.drawString(wrappedLines[lineIndex], 2, textY, 0);
            textY += textFont.getHeight();
            lineIndex++;
        }

        // render advertising results
        try {
            // A bar is drawn only for an ad image that has already been set; any exception here is
            // dropped so the back button below still gets drawn.
            if (MainMenu.adImage != null) { // success
                // update the top view
                g.setColor(0xf6, 0xea, 0x2e);
                // This is a 2 px strip just below the 50 px top ad band.
                g.fillRect(0, 50 - owner.topOffset, width, 2);

            }
            if (MainMenu.secondAdImage != null) { // success
                // update the bottom view
                g.setColor(0xf6, 0xea, 0x2e);
                // The strip sits right above the bottom 50 px band, which topOffset pushes down: a
                // height of 320 with topOffset 15 gives y = 283.
                g.fillRect(0, height - 50 - 2 + owner.topOffset,
                        width, 2);
            }
        } catch (Exception ex) {
        }

        g.drawImage(Images.backButton,
                (width - Images.backButton.getWidth()),
                (height - Images.backButton.getHeight()), Graphics.LEFT | Graphics.TOP);
    }

    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            // -7 goes back to the menu; -6, -2 and -1 are accepted and ignored, and any other code
            // does nothing.
            case -7:
                owner.screen = owner.menuScreenId;
                break;
            case -6:
            case -2:
            case -1:
                break;
            // -5 opens the second ad's URL through the MIDlet; a failure is only logged.
            case -5:
                try {
                    owner.midlet.platformRequest(MainMenu.secondAdUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;
        }
    }

    protected final void handlePointer(int x, int y) {
        // This is the bottom 50 px band minus the back button's corner, covering the full width
        // above the button or the full height left of it. On a 240x320 screen, any tap with y >
        // 270 outside that corner opens the ad.
        if (((x > 0) && (x < width)
                && (y > (height - 50)) && (y < (height - Images.backButton.getHeight()))) || ((x > 0) && (x < (width - Images.backButton.getWidth())) && (y > (height - 50)) && (y < height))) {
            handleKey(-5);
        } else if ((x > 0) && (x < width) && (y > 0) && (y < 50)) {
            // The top band is fixed at 50 px and does not follow topOffset.
            handleKey(-5);
        } else if ((x > (width - Images.backButton.getWidth())) && (y > (height - Images.backButton.getHeight()))) {
            // A tap in the back-button corner falls through the first test and ends here.
            owner.screen = owner.menuScreenId;
        }
    }

    /**
     * Wraps String into multiple lines, Uses ! to break and not display.
     */
    public static String[] wrapText(String txt, Font font, int width) {

        // The marker is recognised only as the first character after a space, and it never appears
        // in the output.
        final String BREAK_CHAR = "!";

        // current position in text
        int curPosition = 0;

        char nextLetter = ' ';
        // (index of) next space (in text)
        int nextSpace;

        String currentWord;

        Vector lines = new Vector();
        StringBuffer currentLine = new StringBuffer();

        // the width of the current line
        int lineWidth = 0;

        // With no space at all, the whole text is one word. An empty txt gives one empty word and
        // a zero-length result array.
        if ((nextSpace = txt.indexOf(' ')) == -1) {
            nextSpace = txt.length();
        }

        // the width of a single space
        int spaceWidth = font.stringWidth(" ");

        while (nextSpace != -1) {
            currentWord = txt.substring(curPosition, nextSpace);

            // look at the letter after the space
            nextLetter = ' ';
            // The letter after a space is examined only when at least three characters follow that
            // space.
            if (nextSpace < (txt.length() - 3)) {
                nextLetter = txt.substring(nextSpace + 1, nextSpace + 2).charAt(0);
            }

            int wordWidth = font.stringWidth(currentWord);
            int spacesWidth = 0;
            if (currentLine.length() > 0) { // need space
                spacesWidth += spaceWidth;
            }
            // lineWidth is the width the line would have with this word added, joining space
            // included.
            lineWidth = lineWidth + wordWidth + spacesWidth;
            // A line is flushed when a non-empty line would overflow or when a marker follows.
            // With width 100, a space of 6 and words 50, 40 and 30 wide: 50+6+40 = 96 fits, but
            // 96+6+30 = 132 overflows, so the first two words are emitted and the third starts the
            // next line with lineWidth 30. A word wider than width is never split.
            if ((currentLine.length() > 0) && (lineWidth > width) || (BREAK_CHAR.equalsIgnoreCase(String.valueOf(nextLetter)))) {
                // With a marker, the word closes the current line; otherwise it becomes the first
                // word of the next line.
                if (BREAK_CHAR.equalsIgnoreCase(String.valueOf(nextLetter))) {
                    if (currentLine.length() > 0) {
                        currentLine.append(' ');
                    }
                    currentLine.append(currentWord);
                }
                // line is not empty and adding the 'next word' exceeds size,
                // flush line
                lines.addElement(currentLine.toString());
                currentLine.setLength(0);
                if (!(BREAK_CHAR.equalsIgnoreCase(String.valueOf(nextLetter)))) {
                    currentLine.append(currentWord);
                }
                lineWidth = wordWidth;
            } else {
                // the line is empty or we can fit there the new word too
                if (currentLine.length() > 0) {
                    currentLine.append(' ');
                }
                // Two adjacent spaces give an empty word, which still adds a joining space here.
                currentLine.append(currentWord);
            }
            // The last word reached the end of txt; without this break, curPosition would move
            // past the end.
            if (nextSpace == txt.length()) {
                // we are done
                break;
            }

            if (BREAK_CHAR.equalsIgnoreCase(String.valueOf(nextLetter))) { // skip the break char
                // This skips both the space and the marker character.
                curPosition = nextSpace + 2;
            } else {
                curPosition = nextSpace + 1;
            }

            if ((nextSpace = txt.indexOf(' ', curPosition)) == -1) {
                nextSpace = txt.length();
            }
        }

        // These are the words collected since the last flush.
        if (currentLine.length() > 0) {
            // add the last line (any remaining words) to the vector of lines
            lines.addElement(currentLine.toString());
        }
        String[] lineArray = new String[lines.size()];
        lines.copyInto(lineArray);
        return lineArray;
    }
}
