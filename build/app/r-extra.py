"""Writes the R class of each extra package (the libraries' and the code's module R packages) as subclasses of the
app's R, whose inner classes become non-final for it: the one resource set, read under every package name.

aapt v1's --extra-packages writes a full copy of the R class for each package (over 500 MB of sources for about 200
packages), which the compilers and kapt then parse. Static fields are inherited, so `com.zendemex.design.R.string.x`
in the code and `androidx/appcompat/R$attr.x` in the libraries' compiled classes both resolve to the app's R.
Usage: r-extra.py GENERATED_DIR APP_PACKAGE EXTRA_PACKAGE..."""
import pathlib, re, sys

out, app, extra = pathlib.Path(sys.argv[1]), sys.argv[2], sys.argv[3:]
main = out / app.replace('.', '/') / 'R.java'
text = main.read_text()
kinds = re.findall(r'public static final class (\w+) \{', text)
main.write_text(re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text))
for pkg in extra:
    path = out / pkg.replace('.', '/') / 'R.java'
    path.parent.mkdir(parents=True, exist_ok=True)
    body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (k, app, k) for k in kinds)
    path.write_text('/* Written by build/app/r-extra.py: the app\'s R under this package. */\npackage %s;\n\n'
                    'public final class R {\n%s}\n' % (pkg, body))
