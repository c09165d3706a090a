#!/bin/sh
# Installs what JScrabble needs, writes the word lists, builds the jar and runs the tests.
# Run it from the repository root: ./install.sh
set -e
SUDO=""
[ "$(id -u)" -eq 0 ] || SUDO=sudo
$SUDO apt-get update
$SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y openjdk-17-jdk maven xvfb wfrench wamerican

# Word lists: lower-case words only (no proper nouns), accents folded, 2 to 15 letters a to z,
# upper-cased and sorted so that a word comes before the longer words that start with it.
mkdir -p ressources/dictionary
words() {
  LC_ALL=C.UTF-8 grep -v '[[:upper:]]' "/usr/share/dict/$1" \
    | LC_ALL=C.UTF-8 iconv -f UTF-8 -t ASCII//TRANSLIT \
    | grep -E '^[a-z]{2,15}$' | tr a-z A-Z | LC_ALL=C sort -u > "ressources/dictionary/$2.txt"
}
words french Francais
words american-english English

xvfb-run -a mvn -B package
