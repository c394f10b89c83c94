/*
 * PCRE regular expressions. The parser rules are the ones that PCREBaseVisitor visits;
 * a character that is not syntax in its place is a literal.
 */
grammar PCRE;

parse
 : alternation EOF
 ;

alternation
 : expr ( '|' expr )*
 ;

expr
 : element*
 ;

element
 : atom quantifier?
 ;

atom
 : subroutine_reference
 | shared_atom
 | literal
 | character_class
 | capture
 | non_capture
 | comment
 | option
 | look_around
 | backreference
 | conditional
 | backtrack_control
 | newline_convention
 | callout
 | '.'
 | '^'
 | '$'
 | AnchorEscape
 ;

quantifier
 : '?' quantifier_type
 | '+' quantifier_type
 | '*' quantifier_type
 | '{' number '}' quantifier_type
 | '{' number ',' '}' quantifier_type
 | '{' number ',' number '}' quantifier_type
 ;

// greedy (nothing), lazy ('?') or possessive ('+')
quantifier_type
 : '+'
 | '?'
 |
 ;

character_class
 : '[' '^' ']' cc_atom* ']'
 | '[' '^' cc_atom+ ']'
 | '[' ']' cc_atom* ']'
 | '[' cc_atom+ ']'
 ;

cc_atom
 : cc_literal '-' cc_literal
 | shared_atom
 | PosixClass
 | cc_literal
 ;

// inside a class every character but ']' stands for itself
cc_literal
 : shared_literal
 | ~( ']' | SharedAtomEscape | PosixClass )
 ;

shared_atom
 : SharedAtomEscape
 ;

literal
 : shared_literal
 | ']'
 ;

shared_literal
 : octal_char
 | letter
 | digit
 | CharEscape
 | Quoted
 | BlockQuoted
 | '{' | '}' | ',' | '-' | '<' | '>' | '\'' | ':' | '=' | '!' | '&' | '#' | '_'
 | OtherChar
 ;

backreference
 : backreference_or_octal
 | '\\g' number
 | '\\g' '-' number
 | '\\g' '{' '-'? number '}'
 | '\\g' '{' name '}'
 | '\\k' '<' name '>'
 | '\\k' '\'' name '\''
 | '\\k' '{' name '}'
 | '(?P=' name ')'
 ;

backreference_or_octal
 : octal_char
 | '\\' digit
 ;

// \ followed by two octal digits, or by three when the first is 0 to 3
octal_char
 : '\\' ( '0' | '1' | '2' | '3' ) octal_digit octal_digit
 | '\\' octal_digit octal_digit
 ;

octal_digit
 : '0' | '1' | '2' | '3' | '4' | '5' | '6' | '7'
 ;

capture
 : '(?<' name '>' alternation ')'
 | '(?\'' name '\'' alternation ')'
 | '(?P<' name '>' alternation ')'
 | '(' alternation ')'
 ;

non_capture
 : '(?:' alternation ')'
 | '(?|' alternation ')'
 | '(?>' alternation ')'
 | '(?' option_flags ( '-' option_flags )? ':' alternation ')'
 | '(?' '-' option_flags ':' alternation ')'
 ;

comment
 : '(?#' non_close_parens? ')'
 ;

option
 : '(?' option_flags '-' option_flags ')'
 | '(?' option_flags ')'
 | '(?' '-' option_flags ')'
 | OptionVerb
 ;

option_flags
 : option_flag+
 ;

option_flag
 : 'i' | 'J' | 'm' | 's' | 'U' | 'x'
 ;

look_around
 : '(?=' alternation ')'
 | '(?!' alternation ')'
 | '(?<=' alternation ')'
 | '(?<!' alternation ')'
 ;

subroutine_reference
 : '(?R)'
 | '(?' number ')'
 | '(?' '+' number ')'
 | '(?' '-' number ')'
 | '(?' '&' name ')'
 | '(?P>' name ')'
 | '\\g' '<' name '>'
 | '\\g' '\'' name '\''
 | '\\g' '<' ( '+' | '-' )? number '>'
 | '\\g' '\'' ( '+' | '-' )? number '\''
 ;

// the condition is a group number, a name, R, Rn, R&name, DEFINE or an assertion
conditional
 : '(?' '(' ( ( '+' | '-' )? number | '<' name '>' | '\'' name '\'' | name ( '&' name )? ) ')' alternation ')'
 | '(?' look_around alternation ')'
 ;

backtrack_control
 : BacktrackVerb
 ;

newline_convention
 : NewlineVerb
 ;

callout
 : '(?C' number? ')'
 ;

name
 : alpha_nums
 ;

alpha_nums
 : ( letter | '_' ) ( letter | '_' | digit )*
 ;

non_close_parens
 : non_close_paren+
 ;

non_close_paren
 : ~')'
 ;

letter
 : Letter | 'i' | 'J' | 'm' | 's' | 'U' | 'x'
 ;

digit
 : octal_digit | '8' | '9'
 ;

digits
 : digit+
 ;

number
 : digits
 ;

NewlineVerb : '(*' ( 'CR' | 'LF' | 'CRLF' | 'ANYCRLF' | 'ANY' | 'BSR_ANYCRLF' | 'BSR_UNICODE' ) ')' ;
OptionVerb : '(*' ( 'UTF8' | 'UTF' | 'UCP' | 'NO_START_OPT' | 'NO_AUTO_POSSESS' ) ')' ;
BacktrackVerb
 : '(*' ( 'ACCEPT' | 'FAIL' | 'F' | 'COMMIT' | ( 'PRUNE' | 'SKIP' | 'THEN' | 'MARK' ) ( ':' ~')'+ )? | ':' ~')'+ ) ')'
 ;

BlockQuoted : '\\Q' .*? ( '\\E' | EOF ) ;
CharEscape
 : '\\' [aefnrt]
 | '\\c' .
 | '\\x' ( HexDigit HexDigit? | '{' HexDigit+ '}' )?
 | '\\o{' [0-7]+ '}'
 ;
SharedAtomEscape
 : '\\' [dDhHNRsSvVwWXC]
 | '\\' [pP] ( '{' '^'? ~'}'+ '}' | [a-zA-Z] )
 ;
AnchorEscape : '\\' [bBAZzGK] ;
Quoted : '\\' ~[a-zA-Z0-9] ;
PosixClass : '[:' '^'? [a-zA-Z]+ ':]' ;
Letter : [a-zA-Z] ;
OtherChar : . ;

fragment HexDigit : [0-9a-fA-F] ;
