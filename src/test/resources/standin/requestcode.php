{"code":"8421","img":"${server}/img/icon.png"}
