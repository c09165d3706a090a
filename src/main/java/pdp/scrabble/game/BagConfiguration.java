package pdp.scrabble.game;

import pdp.scrabble.Main;
import pdp.scrabble.utility.Instruction;

/**
 * One line of a bag file: a kind of tile, its value and its number, written "[A] (1) {9}".
 */
public class BagConfiguration {
    /**
     * The folder of the bag files, one per language.
     */
    public static final String CONFIGURATION_PATH = Main.RESSOURCES_PATH + "letters" + Main.SEPARATOR;

    private String name = null;
    private int value = 0;
    private int number = 0;

    private BagConfiguration(String name, int value, int number) {
        this.name = name;
        this.value = value;
        this.number = number;
    }

    public static BagConfiguration decode(String line) {
        return new BagConfiguration(Instruction.decodeString(line, '[', ']'), Instruction.decodeInt(line, '(', ')'),
                Instruction.decodeInt(line, '{', '}'));
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getNumber() {
        return number;
    }
}
