#!/usr/bin/env python3
"""Writes res/values/strings_gen.xml and values_gen.xml (and placeholder drawables/anims) for every R.<type>.<name>
that the sources use and no other values file defines. See the README."""
import re,os,glob,hashlib,colorsys,sys
from xml.sax.saxutils import escape
root=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
res=os.environ.get('RES_DIR',root+'/res')
src=root+'/java'
refs={}
code={}
for dp,dn,fn in os.walk(src):
    for f in fn:
        if f.endswith(('.java','.kt')):
            t=open(os.path.join(dp,f),encoding='utf-8',errors='replace').read()
            code[os.path.join(dp,f)]=t
            for m in re.finditer(r'(?<!android\.)\bR\.(string|id|color|dimen|drawable|style|array|bool|integer|anim)\.([A-Za-z0-9_]+)',t):
                refs.setdefault(m.group(1),set()).add(m.group(2))
# existing resource names
have={}
for f in glob.glob(res+'/values*/*.xml'):
    if f.endswith(('_gen.xml',)): continue
    t=open(f).read()
    for m in re.finditer(r'<(string-array|integer-array|string|color|dimen|bool|integer|style|array|item|declare-styleable|public)\b[^>]*\bname="([^"]+)"(?:[^>]*\btype="([^"]+)")?',t):
        tag,name,typ=m.groups()
        if tag=='item':
            tm=re.search(r'type="([^"]+)"',m.group(0)); typ=tm.group(1) if tm else None
            k=typ or 'item'
        elif tag in('string-array','integer-array','array'): k='array'
        elif tag=='public': continue
        else: k=tag
        have.setdefault(k,set()).add(name)
for d in glob.glob(res+'/*'):
    base=os.path.basename(d).split('-')[0]
    if base in('drawable','layout','anim','raw','menu','xml','mipmap'):
        for f in os.listdir(d): have.setdefault(base,set()).add(f.split('.')[0])
def miss(k): return sorted(refs.get(k,set())-have.get(k,set()))
def human(n):
    n=re.sub(r'^(pos_|rs_|r_)','',n)
    w=re.sub(r'([a-z])([A-Z])',r'\1 \2',n).replace('_',' ').strip()
    w=re.sub(r'\s+',' ',w)
    return (w[:1].upper()+w[1:]) if w else n
allcode='\n'.join(code.values())
def args(i,c):
    # c plus the arguments that follow, up to the call's closing parenthesis (string literals skipped)
    depth=0
    while i<len(allcode):
        ch=allcode[i]
        if ch=='"':
            i+=1
            while i<len(allcode) and allcode[i]!='"': i+=2 if allcode[i]=='\\' else 1
        elif ch in '([{': depth+=1
        elif ch in ')]}':
            if depth==0: break
            depth-=1
        elif ch==',' and depth==0: c+=1
        elif ch==';': break
        i+=1
    return c
def nargs(n):
    # A string takes a format code for each argument a caller passes with it: getString(R.string.n, a, ...),
    # or format(getString(R.string.n) ..., a, ...) where the string is the format itself (not one of its arguments).
    best=0
    for m in re.finditer(r'get(?:String|Text)\(\s*(?:\w+\.)*R\.string\.'+n+r'\b\s*,',allcode):
        best=max(best,args(m.end(),1))
    for m in re.finditer(r'\bformat\(\s*(?:Locale\.\w+(?:\(\))?\s*,\s*)?(?:\w+(?:\(\))?\.)*get(?:String|Text)\(\s*(?:\w+\.)*R\.string\.'+n+r'\s*\)',allcode):
        best=max(best,args(m.end(),0))
    return best
special={'pos_money_symbol':'$'}
out=[]
s=miss('string')
if s:
    L=['<?xml version="1.0" encoding="utf-8"?>','<resources>']
    for n in s:
        txt=special.get(n) or human(n)
        k=nargs(n)
        if k: txt+=' '+' '.join('%%%d$s'%(i+1) for i in range(k))
        txt=escape(txt).replace("'","\\'").replace('"','\\"').replace('@','\\@').replace('?','\\?')
        L.append('    <string name="%s" formatted="false">%s</string>'%(n,txt) if k==0 else '    <string name="%s">%s</string>'%(n,txt))
    L.append('</resources>'); open(res+'/values/strings_gen.xml','w').write('\n'.join(L)+'\n'); out.append('strings %d'%len(s))
def hue(n,s=0.45,l=0.55):
    h=int(hashlib.md5(n.encode()).hexdigest()[:4],16)/65535.0
    r,g,b=colorsys.hls_to_rgb(h,l,s); return '#FF%02X%02X%02X'%(int(r*255),int(g*255),int(b*255))
named={'red':'#FFE53935','green':'#FF43A047','blue':'#FF1E88E5','orange':'#FFFB8C00','yellow':'#FFFDD835','black':'#FF212121','white':'#FFFFFFFF','gray':'#FF9E9E9E','grey':'#FF9E9E9E','purple':'#FF8E24AA'}
def colorfor(n):
    for k,v in named.items():
        if k in n.lower(): return v
    if 'text' in n or 'font' in n: return hue(n,0.5,0.25)
    if 'bg' in n or 'background' in n: return hue(n,0.3,0.93)
    return hue(n)
c=miss('color'); i=miss('id'); d=miss('dimen'); b=miss('bool'); it=miss('integer')
L=['<?xml version="1.0" encoding="utf-8"?>','<resources>']
for n in c: L.append('    <color name="%s">%s</color>'%(n,colorfor(n)))
for n in i: L.append('    <item type="id" name="%s"/>'%n)
for n in d: L.append('    <dimen name="%s">%s</dimen>'%(n,'14sp' if re.search('text|font|size',n) else '16dp'))
for n in b: L.append('    <bool name="%s">false</bool>'%n)
for n in it: L.append('    <integer name="%s">0</integer>'%n)
for n in miss('array'): L.append('    <array name="%s"/>'%n)
L.append('</resources>'); open(res+'/values/values_gen.xml','w').write('\n'.join(L)+'\n')
out.append('colors %d ids %d dimens %d bools %d ints %d'%(len(c),len(i),len(d),len(b),len(it)))
os.makedirs(res+'/drawable',exist_ok=True)
for n in miss('drawable'):
    col=colorfor(n)
    open(res+'/drawable/%s.xml'%n,'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- placeholder art: one solid shape -->\n<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="rectangle">\n    <solid android:color="%s"/>\n    <size android:width="24dp" android:height="24dp"/>\n</shape>\n'%col)
out.append('drawables %d'%len(miss('drawable')))
os.makedirs(res+'/anim',exist_ok=True)
for n in miss('anim'):
    open(res+'/anim/%s.xml'%n,'w').write('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:duration="200" android:fromAlpha="%s" android:toAlpha="%s"/>\n'%(('0.0','1.0') if re.search('in|show|enter|open',n) else ('1.0','0.0')))
out.append('anims %d'%len(miss('anim')))
print(', '.join(out)); print('styles missing:',miss('style')); print('arrays missing:',miss('array'))
