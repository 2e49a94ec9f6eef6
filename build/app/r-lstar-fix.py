"""Puts android:lStar back into the generated R classes' ColorStateListItem styleable.

aapt v1 links against the API-29 framework, which has no android:lStar (API 31), so aar-res fixes drop it from
androidx.core's declare-styleable; androidx.core's compiled code still reads R.styleable.ColorStateListItem_android_lStar.
This adds the framework attribute's id (as Robolectric's SDK 35 framework has it) in id order and renumbers the
indexes after it."""
import pathlib, re, sys

LSTAR = 0x01010647
for path in pathlib.Path(sys.argv[1]).rglob('R.java'):
    text = path.read_text()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{\s*)([^}]*)(\})', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    at = sum(1 for i in ids if i < LSTAR)
    ids.insert(at, LSTAR)
    text = text[:m.start(2)] + ', '.join('0x%08x' % i for i in ids) + '\n        ' + text[m.end(2):]
    def shift(mm):
        value = int(mm.group(2))
        return '%s%d;' % (mm.group(1), value + 1 if value >= at else value)
    text = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, text)
    text = text.replace('public static final int[] ColorStateListItem = {',
                        'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {' % at, 1)
    path.write_text(text)
